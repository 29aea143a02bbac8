/*
 * Sends form-encoded HTTP POST requests to one fixed server address and turns JSON reply text into
 * model objects. Each method ending in post URL-encodes its arguments with form, writes them as a
 * key=value body and returns the whole reply body when the status is 200, otherwise null; the msg
 * field carries that result and is reset at the start of every such call. Most get methods parse a
 * reply string with org.json and copy named keys into a new model object, while getrwbmx only
 * logs. txpost and uploadFile stream a file's raw bytes; all calls block on network I/O, which
 * Android forbids on the main thread.
 */
package com.example.lovestudyclub;

import android.util.Log;

import com.example.lovestudyclub.pojo.Cytk;
import com.example.lovestudyclub.pojo.Qwtjsj;
import com.example.lovestudyclub.pojo.Rwbsl;
import com.example.lovestudyclub.pojo.Yfxx;
import com.example.lovestudyclub.pojo.Zjfmx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostWeb {
	
	/**
	 * Holds the reply text of the latest call on this instance. Every method that returns it sets
	 * it to null first, so null after a call means a status other than 200 or a caught exception.
	 * No value from an earlier call is carried into the next one.
	 */
	private String msg;

	/**
	 * String.valueOf turns a null argument into the text null, so a null field is sent as those
	 * four letters and not dropped. The result is plain ASCII, for example "a b&c" becomes
	 * "a+b%26c", so = and & inside a value can never split a field.
	 */
	private static String form(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	/**
	 * Sends dlzh, dlmm and fwm in that order and returns the raw reply body. Reading the result
	 * needs no other call, since the same value is also left in msg.
	 */
	public String post(String dlzh,String dlmm,String fwm){
		URL url;
		// Cleared before any network step so that a failure on any later line returns null rather
		// than a reply left over from an earlier call.
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			// Bounds only the time to open the connection at 6000 ms; no read timeout is set here,
			// so waiting for the reply is limited only by the platform default.
			openConnection.setConnectTimeout(6000);
			// Required before getOutputStream, which throws ProtocolException on a connection
			// without output enabled.
			openConnection.setDoOutput(true);
			// Tells the server to parse the body as key=value pairs joined by &, which is the
			// shape the data string below takes.
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh="+form(dlzh)+"&dlmm="+form(dlmm)+"&fwm="+form(fwm); 
	        // getBytes uses the platform default charset, but form has already reduced every value
	        // to ASCII, so the bytes on the wire match the string exactly.
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+fwm);
			// getResponseCode finishes sending the body and blocks until the status line arrives.
			// For any status other than 200 the body is not read and msg stays null.
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				// Copies the reply in 1024-byte chunks until read returns -1; a 2500-byte reply
				// arrives as reads of 1024, 1024 and 452 bytes, all appended to baos in order.
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				// Decodes with the platform default charset, which on Android is UTF-8.
				msg = new String(baos.toByteArray());
				Log.e("TAG", "fwm "+fwm+"：回复"+msg.length()+"字");
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//登录
	
	/**
	 * Sends nine fields whose keys match the parameter names, s1 and fwm first and then s3 through
	 * s9, and returns the reply body or null.
	 */
	public String typost(String s1 ,String fwm,String s3,String s4,String s5,
			String s6,String s7,String s8,String s9){
		URL url;
		msg = null;
		Log.e("TAG", "post："+s1+fwm);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        // The pairs are joined in parameter order; each value goes through form, so even empty
	        // strings are sent as a key with nothing after the =.
	        String data = "s1="+form(s1) +"&fwm="+form(fwm)+"&s3="+form(s3)+"&s4="+form(s4)+"&s5="+form(s5)+"&s6="+form(s6)
	        		+"&s7="+form(s7)+"&s8="+form(s8)+"&s9="+form(s9);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+s1+fwm+s3);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Same request shape as post with a fourth field bb added after fwm; returns the reply body,
	 * or null on a non-200 status or I/O error.
	 */
	public String dlpost(String dlzh,String dlmm,String fwm,String bb){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh="+form(dlzh) +"&dlmm="+form(dlmm)+"&fwm="+form(fwm)+"&bb="+form(bb);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+fwm+bb);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//验证登录版本
	
	/**
	 * Sends id, fwm and dlzh as form fields and returns the reply body or null.
	 */
	public String sppost(String id ,String fwm,String dlzh){
		URL url;
		msg = null;
		Log.e("TAG", "post："+id+fwm);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "id="+form(id) +"&fwm="+form(fwm)+"&dlzh="+form(dlzh);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+id+fwm);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Sends dlzh, dlmm, fwm and fid; the result follows the same 200-or-null rule as the other
	 * post methods.
	 */
	public String zcpost(String dlzh, String dlmm, String fwm, String fid){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh="+form(dlzh) +"&dlmm="+form(dlmm)+"&fwm="+form(fwm)+"&fid="+form(fid);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+fwm+fid);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//注册
	
	/**
	 * Sends seven fields, with xm, sfzh, zfb and nc after the first three.
	 */
	public String smrzpost(String dlzh,String dlmm,String fwm,String xm,String sfzh,String zfb,String nc){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			// The charset parameter states UTF-8, which matches the UTF-8 percent-encoding that
			// form applies to non-ASCII values.
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&dlmm=" +form(dlmm)+"&fwm="+form(fwm)+"&xm="+form(xm)+"&sfzh="+form(sfzh)+"&zfb="+form(zfb)+"&nc="+form(nc);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "实名认证post："+dlzh+fwm+xm);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//实名认证
	
	/**
	 * Sends dlzh, dlmm, fwm and rwbbh and returns the reply body or null.
	 */
	public String dhrwbpost(String dlzh,String dlmm,String fwm,String rwbbh){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&dlmm=" +form(dlmm)+"&fwm="+form(fwm)+"&rwbbh="+form(rwbbh);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+fwm+rwbbh);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//兑换任务包
	
	/**
	 * Sends jymm instead of dlmm, plus zcsl and dfzh, five fields in all.
	 */
	public String lbzspost13(String dlzh, String jymm, String fwm, String zcsl , String dfzh){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&jymm=" +form(jymm)+"&fwm="+form(fwm)+"&zcsl="+form(zcsl)
	        		+"&dfzh="+form(dfzh);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+dfzh+fwm+zcsl);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Sends dlzh, fkjer and fwm; returns the reply body or null.
	 */
	public String fkpost(String dlzh,String fkjer,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh+fkjer);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&fkjer=" +form(fkjer)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+fkjer);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Sends dlzh, jymm, dfzh and fwm in that order; returns the reply body or null.
	 */
	public String glypost(String dlzh,String jymm,String dfzh,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh+dfzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&jymm="+form(jymm)+"&dfzh=" +form(dfzh)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+dfzh);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Sends dlzh, shtg and fwm; returns the reply body or null.
	 */
	public String rzjpost(String dlzh,String shtg,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh+shtg);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&shtg=" +form(shtg)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+shtg);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Builds a Yfxx from a JSON object string. Returns null only when the text does not parse as
	 * an object; if a later key is missing or has the wrong type, getString or getDouble throws,
	 * the trace is printed and the object is returned with only the fields set before that key.
	 */
	public Yfxx getYfxx(String json){
		JSONObject jo;
		Yfxx yf = null;
		try {
			jo = new JSONObject(json);
			// optString yields an empty string for a missing key, so this log line cannot throw,
			// unlike the getString calls below.
			Log.e("TAG", "账号："+jo.optString("dlzh"));
			// Created only after the parse has succeeded, which is what makes a null return mean
			// unparseable input.
			yf = new Yfxx();
			yf.setDlzh(jo.getString("dlzh"));
			yf.setXm(jo.getString("xm"));
			Log.e("TAG", "姓名："+yf.getXm());
			yf.setSfzh(jo.getString("sfzh"));
			yf.setZfb(jo.getString("zfb"));
			yf.setYfnc(jo.getString("yfnc"));
			yf.setSmrz(jo.getString("smrz"));
			yf.setJb(jo.getString("jb"));
			yf.setDlmm(jo.getString("dlmm"));
			yf.setJymm(jo.getString("jymm"));
			yf.setFid(jo.getString("fid"));
			// JSON key names and setter names differ on some lines: setGrhyd reads dqhyd, and
			// setDtxh further down reads cydtbh.
			yf.setGrhyd(jo.getDouble("dqhyd"));
			yf.setSqhyd(jo.getDouble("sqhyd"));
			yf.setZcrq(jo.getString("zcrq"));
			yf.setDtxh(jo.getInt("cydtbh"));
			// new BigDecimal(double) takes the exact binary value of the double, then setScale(5,
			// HALF_UP) rounds it to five decimals, so 3.14159265 is stored as 3.14159.
			yf.setZf(new BigDecimal(jo.getDouble("zf")).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
			yf.setJrjl(new BigDecimal(jo.getDouble("jrjl")).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
			yf.setZhycdtrq(jo.getString("zhycdtrq"));
			yf.setYftx(jo.getInt("yftx"));
			yf.setZtrs(jo.getInt("ztrs"));
			yf.setTdzrs(jo.getInt("tdzrs"));
			yf.setXqhyd(jo.getDouble("xqhyd"));
			yf.setYxztrs(jo.getInt("yxztrs"));
			yf.setSczjf(jo.getDouble("sczjf"));
			// Rounded to two decimals rather than five, so 0.456 becomes 0.46.
			yf.setJchyd(new BigDecimal(jo.getDouble("jchyd")).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return yf;
	}//获取用户信息
	
	/**
	 * Parses a reply holding a data array and logs four fields of each entry; it returns nothing
	 * and changes no state.
	 */
	public void getrwbmx(String json){
		Log.e("TAG", "MSG1："+json);
		JSONObject jo;
		try {
			jo = new JSONObject(json);
			Log.e("TAG", "JSONObject："+jo);
			// Throws JSONException if data is missing or not an array; the catch below then ends
			// the method with nothing logged past this point.
			JSONArray jsonArray = jo.getJSONArray("data");
			Log.e("TAG", "ary data："+jsonArray);
			
			// A missing key in entry i throws inside the loop, so entries before i are logged and
			// the rest are skipped.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject msgjo2 = jsonArray.getJSONObject(i);
				Log.e("TAG", "第："+i+"条JSONObject:"+msgjo2);
				Log.e("TAG", "第："+i+"条里面的任务包类型:"+msgjo2.getString("rwblx"));
				Log.e("TAG", "第："+i+"条里面的上包时间:"+msgjo2.getString("sbsj"));
				Log.e("TAG", "第："+i+"条里面的已产数量:"+msgjo2.getString("rwbycsl"));
				Log.e("TAG", "第："+i+"条里面的未产数量:"+msgjo2.getString("rwbwcsl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}//获取任务包明细
	
	/**
	 * Builds a Qwtjsj from a JSON object string. Returns null when the text does not parse; a
	 * missing or mistyped key returns the object filled only up to that key.
	 */
	public Qwtjsj getQwtjsj(String json){
		JSONObject jo;
		Qwtjsj qw= null;
		try {
			jo = new JSONObject(json);
			Log.e("TAG", "解析JO："+jo);
			qw = new Qwtjsj();
			qw.setTjrq(jo.getString("tjrq"));
			// Same rounding as in getYfxx: the exact double is rounded half-up to five decimals.
			qw.setLjyccjf(new BigDecimal(jo.getDouble("ljyccjf")).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
			Log.e("TAG", "liyccjf："+qw.getLjyccjf());
			qw.setKcyf(new BigDecimal(jo.getDouble("kcyf")).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
			Log.e("TAG", "kcyf："+qw.getKcyf());
			qw.setJrsmzrs(jo.getInt("jrsmzrs"));
			Log.e("TAG", "jrsmzrs："+qw.getJrsmzrs());
			qw.setQwsmzrs(jo.getInt("qwsmzrs"));
			qw.setQwzczrs(jo.getInt("qwzczrs"));
			Log.e("TAG", "qwzczrs："+qw.getQwzczrs());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qw;
	}
	
	/**
	 * Copies seven string fields rw1 to rw7 into a new Rwbsl; null if the text does not parse,
	 * partly filled if a key is missing.
	 */
	public Rwbsl getrwbsl(String json){
		JSONObject jo;
		Rwbsl rw = null;
		try {
			Log.e("TAG", "MSG："+json);
			jo = new JSONObject(json);
			Log.e("TAG", "JSONObject："+jo);
			rw = new Rwbsl();
			rw.setRw1(jo.getString("rw1"));
			rw.setRw2(jo.getString("rw2"));
			rw.setRw3(jo.getString("rw3"));
			rw.setRw4(jo.getString("rw4"));
			rw.setRw5(jo.getString("rw5"));
			rw.setRw6(jo.getString("rw6"));
			rw.setRw7(jo.getString("rw7"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rw;
	}//获取任务包数量
	
	/**
	 * Sends dlzh, dlmm, the three parts nian, yue and ri, and fwm; returns the reply body or null.
	 */
	public String qwsjpost(String dlzh,String dlmm,String nian,String yue,String ri,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&dlmm=" +form(dlmm)+"&nian="+form(nian)+"&yue="+form(yue)+"&ri="+form(ri)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+nian+yue+ri+fwm);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Copies ten string fields into a new Zjfmx with the same null or partly filled result on bad
	 * input as the other parsers.
	 */
	public Zjfmx getsczjf(String json){
		JSONObject jo;
		Zjfmx zj = null;
		try {
			Log.e("TAG", "MSG："+json);
			jo = new JSONObject(json);
			Log.e("TAG", "JSONObject："+jo);
			zj = new Zjfmx();
			zj.setZhj(jo.getString("zhj"));
			zj.setKsart(jo.getString("ksart"));
			zj.setYjart(jo.getString("yjart"));
			zj.setUsdt(jo.getString("usdt"));
			zj.setGbt(jo.getString("gbt"));
			zj.setGbtg(jo.getString("gbtg"));
			zj.setCma(jo.getString("cma"));
			zj.setJypz(jo.getString("jypz"));
			zj.setXygq(jo.getString("xygq"));
			zj.setZhczhjhj(jo.getString("zhczhjhj"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return zj;
	}
	
	/**
	 * Copies seven string fields into a new Cytk; null if the text does not parse, partly filled
	 * if a key is missing.
	 */
	public Cytk getcytk(String json){
		JSONObject jo;
		Cytk cy = null;
		try {
			Log.e("TAG", "MSG："+json);
			jo = new JSONObject(json);
			Log.e("TAG", "JSONObject："+jo);
			cy = new Cytk();
			cy.setTm(jo.getString("tm"));
			cy.setDa(jo.getString("da"));
			cy.setDb(jo.getString("db"));
			cy.setDc(jo.getString("dc"));
			cy.setDd(jo.getString("dd"));
			cy.setZqda(jo.getString("zqda"));
			cy.setHy(jo.getString("hy"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cy;
		
	}
	
	/**
	 * Sends dlzh and fwm as form text followed directly by the raw bytes of the file at filepath,
	 * in one body under the form content type. Returns the reply body on 200, otherwise null,
	 * including when the file cannot be opened, since FileNotFoundException is an IOException.
	 */
	public String txpost(String dlzh,String filepath,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+fwm);
			// Buffers writes so the many small chunks below go to the connection in larger blocks;
			// nothing buffered reaches the server until flush or close.
			BufferedOutputStream out = new BufferedOutputStream(openConnection.getOutputStream()); 
			try {
				Log.e("TAG", "BufferedOutputStream执行了");
				Log.e("TAG", "path:"+filepath);
				File file=new File(filepath);
				FileInputStream is =new FileInputStream(file);
				Log.e("TAG", "InputStream执行了");
				BufferedInputStream bis = new BufferedInputStream(is);
				Log.e("TAG", "uploadFile执行了22222");
				byte[] b=new byte[1024];
				// The first chunk is read before the form text is written, but it stays in b and
				// is written only inside the loop, so the text still precedes every file byte.
				int i = bis.read(b);
				// the form fields go first, followed by the raw file bytes
				 String data = "dlzh=" +form(dlzh)+"&fwm="+form(fwm);
			        out.write(data.getBytes()); 
				// For an empty file the first read returns -1, the loop never runs and only the
				// form fields are sent.
				while(i!=-1){
					out.write(b, 0, i);
					i = bis.read(b);
					Log.e("TAG", "i========"+i);
				}
				// Closing out completes the request body; getResponseCode further down depends on
				// this having happened.
				bis.close();
				is.close();
				out.close();
			}finally {
				// Runs even when reading the file throws; closing an already closed stream has no
				// effect, so the second close after a normal pass does nothing.
				out.close();
			}
			// Reached only when the whole body was written without an exception; the reply is then
			// read the same way as in the other post methods.
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//头像修改
	
	/**
	 * Sends the raw bytes of the file at filepath, with no form fields, and returns the reply
	 * text. Unlike the post methods it uses no msg field and passes IOException to the caller
	 * instead of returning null.
	 */
	public String uploadFile(String filepath) throws IOException{
		 URL  url = new URL("http://m.server.example:8080/");
		 // An http URL yields an HttpURLConnection; no method is set, and enabling output below
		 // makes it send a POST.
		 URLConnection openConnection = url.openConnection();
		 openConnection.setDoOutput(true);
		Log.e("TAG", "uploadFile执行了");
		 // No timeout is set on this connection, so opening it and writing to it wait as long as
		 // the platform allows.
		 BufferedOutputStream out = new BufferedOutputStream(openConnection.getOutputStream()); 
		 try{
				Log.e("TAG", "BufferedOutputStream执行了");
				Log.e("TAG", "path:"+filepath);
				File file=new File(filepath);
				FileInputStream is =new FileInputStream(file);
				Log.e("TAG", "InputStream执行了");
				BufferedInputStream bis = new BufferedInputStream(is);
				Log.e("TAG", "uploadFile执行了22222");
				byte[] b=new byte[1024];
				int i = bis.read(b);
				while(i!=-1){
					out.write(b, 0, i);
					i = bis.read(b);
					Log.e("TAG", "i========"+i);
				}
				bis.close();
				is.close();
				// Finishes the request body before the reply is requested; the finally block below
				// closes it again if reading the file throws.
				out.close();
		 }finally {
				out.close();
			}
			// Collects the reply line by line; it stays empty if the reply body is empty.
			StringBuilder sb=new StringBuilder();
			// getInputStream throws IOException when the status is 400 or higher, which sends
			// control to the catch below. Scanner keeps any later read error to itself instead of
			// throwing, and try-with-resources closes it and the stream.
			try(Scanner in=new Scanner(openConnection.getInputStream())){
				while(in.hasNextLine()){
					sb.append(in.nextLine());
					// Each line gets a trailing newline, so a body of a, CRLF, b becomes a,
					// newline, b, newline.
					sb.append("\n");
				}
			}catch (IOException e) {
				// fall back to the first line of the HTTP error response, if there is one
				if(!(openConnection instanceof HttpURLConnection)){
					throw e;
				}
				// getErrorStream returns null when the server sent no error body, in which case
				// the original exception is rethrown.
				InputStream err=((HttpURLConnection)openConnection).getErrorStream();
				if(err==null){
					throw e;
				}
				Scanner in=new Scanner(err);
				// An error body with no lines also rethrows, so an empty string is returned only
				// for a successful empty reply.
				if(!in.hasNextLine()){
					in.close();
					throw e;
				}
				// Only the first line of the error body is kept; later lines are ignored.
				sb.append(in.nextLine());
				sb.append("\n");
				in.close();
			}
		// Holds either the full success body or one error line, each line ending in a newline.
		return sb.toString();
	}

	/**
	 * Sends dlzh, nctxt and fwm with the UTF-8 charset named in the content type; returns the
	 * reply body or null.
	 */
	public String ggncpost(String dlzh,String nctxt,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh+nctxt);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&nctxt=" +form(nctxt)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "注册post："+dlzh+fwm+nctxt);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Sends dlzh, dlmm, xmm and fwm; returns the reply body or null.
	 */
	public String xgdlmmpost(String dlzh,String dlmm,String xmm,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&dlmm=" +form(dlmm)+"&xmm="+form(xmm)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+fwm);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//修改登录密码

	/**
	 * Same shape as xgdlmmpost with jymm in place of dlmm; returns the reply body or null.
	 */
	public String xgjymmpost(String dlzh,String jymm,String xmm,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        String data = "dlzh=" +form(dlzh) +"&jymm=" +form(jymm)+"&xmm="+form(xmm)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+fwm);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}//修改交易密码

	/**
	 * Sends twelve fields, dlzh first and fwm last with the ten s-prefixed values between them,
	 * and returns the reply body or null.
	 */
	public String zjfpost(String dlzh,String szhj,String syjart,String sksart,String susdt,String sgbt,String sgbtg,String scma,String sjypz,String sxygq,String shjzjf,String fwm){
		URL url;
		msg = null;
		Log.e("TAG", "post："+dlzh);
		try {
			url = new URL("http://m.server.example:8080/");
			HttpURLConnection openConnection = (HttpURLConnection)url.openConnection();
			openConnection.setRequestMethod("POST");
			openConnection.setConnectTimeout(6000);
			openConnection.setDoOutput(true);
			openConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = openConnection.getOutputStream(); 
	        // Field keys match the parameter names and appear in parameter order, so adding a
	        // field means adding both a parameter and a pair here.
	        String data = "dlzh=" +form(dlzh) + "&szhj=" + form(szhj)+"&syjart="+form(syjart)+"&sksart="+form(sksart)+"&susdt="+form(susdt)+"&sgbt="+form(sgbt)+"&sgbtg="+form(sgbtg)+"&scma="+form(scma)+"&sjypz="+form(sjypz)+"&sxygq="+form(sxygq)+"&shjzjf="+form(shjzjf)+"&fwm="+form(fwm);
	        out.write(data.getBytes()); 
	        Log.e("TAG", "post：http://m.server.example:8080/servlet"+dlzh+shjzjf+fwm);
			if (openConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is= openConnection.getInputStream();
				byte[] b=new byte[1024];
				int i=-1;
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				while(-1!=(i=is.read(b))){
					baos.write(b, 0, i);
				}
				msg = new String(baos.toByteArray());
				Log.e("TAG", msg);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
}
