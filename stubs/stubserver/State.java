// Stand-in replacement of the app's backend, for tests and local runs: the in-memory state
// (members, questions, task packages, records, transfers, orders, addresses, Z-point
// declarations, products) and the rule of each function code (fwm). Seed data: ../data/*.tsv.
package stubserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

/**
 * Answers each request by its function code fwm in handle, which is synchronized, so requests that
 * go through it change the members, transfers and orders one at a time. The constructor fills the
 * maps from the TSV files and replays each seeded member's starting points and packages through
 * jfRec and givePackages, so their ledgers open with matching entries. Handlers refuse a request
 * by throwing No, which handle turns into a 200 text reply carrying the message; a failed fwm 1
 * login gives 401 instead. Points change through jfRec, which keeps zf rounded to five decimals
 * and logs each change with the new balance. Exchange adds a running package, and each daily
 * reward counts every running package down a day and moves it to done when it reaches zero. Team
 * figures come from walking the fid links breadth-first from a member.
 */
final class State {
    record Reply(int status, String body) {}

    /** A refusal: answered as 200 with this text. */
    static final class No extends RuntimeException {
        No(String text) { super(text, null, false, false); }
    }

    static final String[] TIER = {"初级任务", "中级任务", "进阶任务", "高级任务", "精英任务", "超级任务", "专家任务"};
    static final int[] LIMIT = {8, 4, 2, 2, 1, 1, 1};           // held at once (rwb1Fragment)
    static final int[] HYD = {1, 10, 55, 110, 550, 1150, 11500}; // rwbhyd per tier
    static final int PRICE = 10;      // exchanging a package costs PRICE x rwbhyd points
    static final int DAYS = 30;       // rewarded days of a package (rwbcs counts down from 30)
    static final double RATE = 0.4;   // a package yields RATE x rwbhyd per rewarded day (rwb2Fragment)
    static final List<String> QTYPES = List.of("3", "21", "22", "23", "24");
    static final String REWARD = "答题奖励";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Pkg {
        int tier; String sbsj; int rwbcs = DAYS;
        Pkg(int tier, String sbsj) { this.tier = tier; this.sbsj = sbsj; }
    }

    static final class Member {
        String dlzh, dlmm, jymm, fid, yfnc, xm = "", sfzh = "", zfb = "", jb, smrz = "0", zhycdtrq = "";
        LocalDate zcrq, smrq;
        int rzj, cydtbh, yftx, addrId;
        double zf, jrjl, jchyd, sczjf;
        int[] qidx = new int[5];
        List<Pkg> run = new ArrayList<>(), done = new ArrayList<>();
        List<String[]> jf = new ArrayList<>(), hyd = new ArrayList<>(); // {time, kind, amount, balance}
        String[] zjf, addr;   // zjf: zhj ksart yjart usdt gbt gbtg cma jypz xygq zhczhjhj; addr: kfdm shdzdm shdz xm dh
        byte[] avatar;
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, List<String[]>> questions = new HashMap<>();
    final Map<String, String[]> products = new LinkedHashMap<>();
    final Map<String, String> defaults = new HashMap<>();
    final List<String[]> transfers = new ArrayList<>(); // {zcf, jsf, zrrq, zrsl}
    final List<String[]> orders = new ArrayList<>();    // {id, dlzh, spid, spmc, spjg, sl, kf, time, shdz}
    int addrSeq;

    State(Path data) throws IOException {
        for (String[] r : tsv(data.resolve("defaults.tsv"))) defaults.put(r[0], r[1]);
        for (String[] r : tsv(data.resolve("questions.tsv")))
            questions.computeIfAbsent(r[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(r, 1, 8));
        for (String[] r : tsv(data.resolve("products.tsv"))) products.put(r[0], r);
        for (String[] r : tsv(data.resolve("members.tsv"))) {
            Member m = new Member();
            m.dlzh = r[0]; m.dlmm = r[1]; m.jymm = r[2]; m.fid = r[3]; m.yfnc = r[4]; m.xm = r[5]; m.sfzh = r[6];
            m.zfb = r[7]; m.jb = r[8]; m.smrz = r[9]; m.zcrq = LocalDate.parse(r[10]);
            m.smrq = r[11].isEmpty() ? null : LocalDate.parse(r[11]);
            m.rzj = Integer.parseInt(r[12]); m.jchyd = Double.parseDouble(r[14]);
            double zf = Double.parseDouble(r[13]);
            if (zf != 0) jfRec(m, r[10] + " 00:00:00", "初始积分", zf);
            members.put(m.dlzh, m);
            givePackages(m, r[15], "初始任务包");
        }
    }

    static List<String[]> tsv(Path p) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(p, StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\t", -1));
        return out;
    }

    // ---- small helpers ----
    static double r5(double d) { return BigDecimal.valueOf(d).setScale(5, RoundingMode.HALF_UP).doubleValue(); }
    static String fmt(double d) {
        String s = BigDecimal.valueOf(d).setScale(5, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }
    static String now() { return LocalDateTime.now().format(TIME); }
    static String today() { return LocalDate.now().toString(); }
    static boolean blank(String s) { return s == null || s.isBlank(); }
    static boolean isAdmin(String id) { return id != null && id.matches("1000000000[1-7]"); }
    static Reply text(String s) { return new Reply(200, s); }
    static Reply json(Object o) { return new Reply(200, StubServer.json(o)); }
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    /** {data:[records…, {count:N}]}: the app's loops skip the last element. */
    static Reply list(List<Map<String, Object>> rows) {
        List<Object> a = new ArrayList<>(rows);
        a.add(obj("count", rows.size()));
        return json(obj("data", a));
    }
    static List<Map<String, Object>> rows(List<String[]> recs, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] r : recs) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) m.put(keys[i], r[i]);
            out.add(m);
        }
        return out;
    }

    void jfRec(Member m, String time, String kind, double amount) {
        m.zf = r5(m.zf + amount);
        m.jf.add(new String[]{time, kind, fmt(amount), fmt(m.zf)});
    }
    void hydRec(Member m, String kind, int amount) {
        m.hyd.add(new String[]{now(), kind, String.valueOf(amount), String.valueOf(dqhyd(m))});
    }
    void givePackages(Member m, String tiers, String kind) {
        if (tiers == null) return;
        for (String t : tiers.split(",")) if (!t.isBlank()) {
            int n = Integer.parseInt(t.trim());
            m.run.add(new Pkg(n, today()));
            hydRec(m, kind, HYD[n - 1]);
        }
    }

    // ---- team figures ----
    static int dqhyd(Member m) { int s = 0; for (Pkg p : m.run) s += HYD[p.tier - 1]; return s; }
    List<Member> kids(Member m) {
        List<Member> r = new ArrayList<>();
        for (Member k : members.values()) if (k != m && m.dlzh.equals(k.fid)) r.add(k);
        return r;
    }
    List<Member> team(Member m) {
        List<Member> r = new ArrayList<>();
        Set<Member> seen = new HashSet<>(List.of(m));
        Deque<Member> q = new ArrayDeque<>(List.of(m));
        while (!q.isEmpty()) for (Member k : kids(q.poll())) if (seen.add(k)) { r.add(k); q.add(k); }
        return r;
    }
    double sqhyd(Member m) { double s = 0; for (Member k : team(m)) s += dqhyd(k); return s; }
    double xqhyd(Member m) {
        double big = 0;
        for (Member k : kids(m)) big = Math.max(big, dqhyd(k) + sqhyd(k));
        return sqhyd(m) - big;
    }
    int yxztrs(Member m) { int n = 0; for (Member k : kids(m)) if ("1".equals(k.smrz)) n++; return n; }

    Map<String, Object> yfxx(Member m) {
        boolean rewardedToday = today().equals(m.zhycdtrq);
        return obj("dlzh", m.dlzh, "xm", m.xm, "sfzh", m.sfzh, "zfb", m.zfb, "yfnc", m.yfnc, "smrz", m.smrz,
                "jb", m.jb, "dlmm", m.dlmm, "jymm", m.jymm, "fid", m.fid, "dqhyd", dqhyd(m), "sqhyd", sqhyd(m),
                // syFragment shows zcrq as "陪伴您N天了": days since registration, counting that day
                "zcrq", String.valueOf(ChronoUnit.DAYS.between(m.zcrq, LocalDate.now()) + 1),
                "cydtbh", m.cydtbh, "zf", m.zf, "jrjl", rewardedToday ? m.jrjl : 0.0, "zhycdtrq", m.zhycdtrq,
                "yftx", m.yftx, "ztrs", kids(m).size(), "tdzrs", team(m).size(), "xqhyd", xqhyd(m),
                "yxztrs", yxztrs(m), "sczjf", m.sczjf, "jchyd", m.jchyd);
    }

    // ---- account checks ----
    Member acct(String dlzh) {
        Member m = members.get(dlzh);
        if (m == null) throw new No("账号不存在");
        return m;
    }
    Member login(Map<String, String> f) {
        Member m = acct(f.get("dlzh"));
        if (!m.dlmm.equals(f.get("dlmm"))) throw new No("登录密码错误");
        return m;
    }
    Member trade(Map<String, String> f) {
        Member m = acct(f.get("dlzh"));
        if (!m.jymm.equals(f.get("jymm"))) throw new No("交易密码错误");
        return m;
    }

    // ---- dispatch ----
    synchronized Reply handle(Map<String, String> f, byte[] file) {
        String fwm = f.getOrDefault("fwm", "");
        try {
            switch (fwm) {
                case "1": {
                    Member m = members.get(f.get("dlzh"));
                    if (m == null || !m.dlmm.equals(f.get("dlmm"))) return new Reply(401, "手机号或密码不正确");
                    return json(yfxx(m));
                }
                case "2": return register(f);
                case "3": case "21": case "22": case "23": case "24": return question(login(f), fwm);
                case "4": return reward(login(f));
                case "5": return realName(login(f), f);
                case "6": return exchange(login(f), f.get("rwbbh"));
                case "7": case "15": {
                    Member m = login(f);
                    List<Map<String, Object>> r = new ArrayList<>();
                    for (Pkg p : fwm.equals("7") ? m.run : m.done)
                        r.add(obj("rwblx", TIER[p.tier - 1], "sbsj", p.sbsj, "rwbcs", String.valueOf(p.rwbcs),
                                "rwbhyd", String.valueOf(HYD[p.tier - 1]), "rwbzcl", fmt(DAYS * RATE * HYD[p.tier - 1])));
                    return list(r);
                }
                case "9": return list(rows(login(f).jf, "ccsj", "cclb", "ccsl", "jfyuer"));
                case "10": return list(rows(login(f).hyd, "hydbgsj", "hydbglb", "hydbgsl", "hydyuer"));
                case "11":
                    if (blank(f.get("dlzh"))) throw new No("手机号不能为空");
                    return text("验证码已发送到" + f.get("dlzh") + "，请注意查收");
                case "13": case "30": return transfer(trade(f), f, fwm.equals("13"));
                case "14": return teamReply(login(f));
                case "16": return declare(acct(f.get("dlzh")), f);
                case "17": {
                    Member m = acct(f.get("dlzh"));
                    if (file == null || file.length == 0) throw new No("头像文件为空");
                    m.avatar = file;
                    m.yftx++;
                    return text("头像上传成功，共" + file.length + "字节");
                }
                case "18": {
                    Member m = acct(f.get("dlzh"));
                    if (blank(f.get("nctxt"))) throw new No("昵称不能为空");
                    m.yfnc = f.get("nctxt").trim();
                    return text("昵称已修改为" + m.yfnc);
                }
                case "25": case "26": {
                    Member m = acct(f.get("dlzh"));
                    boolean login = fwm.equals("25");
                    if (!(login ? m.dlmm : m.jymm).equals(f.get(login ? "dlmm" : "jymm")))
                        throw new No(login ? "原登录密码错误" : "原交易密码错误");
                    if (blank(f.get("xmm"))) throw new No("新密码不能为空");
                    if (login) m.dlmm = f.get("xmm"); else m.jymm = f.get("xmm");
                    return text(login ? "登录密码修改成功" : "交易密码修改成功");
                }
                case "27": {
                    Member m = login(f);
                    if (m.zjf == null) return text("您还没有申报Z积分，快去申报吧。");
                    String[] z = m.zjf;
                    return json(obj("zhj", z[0], "ksart", z[1], "yjart", z[2], "usdt", z[3], "gbt", z[4],
                            "gbtg", z[5], "cma", z[6], "jypz", z[7], "xygq", z[8], "zhczhjhj", z[9]));
                }
                case "28": {
                    Member m = login(f);
                    Map<String, Object> o = new LinkedHashMap<>();
                    for (int t = 1; t <= 7; t++) o.put("rw" + t, String.valueOf(held(m, t)));
                    return json(o);
                }
                case "29": return text(String.valueOf(login(f).rzj));
                case "31": return stats(login(f), f);
                case "32": {
                    Member m = login(f);
                    List<String[]> out = new ArrayList<>();
                    for (String[] t : transfers) if (t[0].equals(m.dlzh)) out.add(t);
                    return list(rows(out, "zcf", "jsf", "zrrq", "zrsl"));
                }
                case "41": {
                    List<Map<String, Object>> r = new ArrayList<>();
                    for (String[] p : products.values()) r.add(obj("id", p[0], "spmc", p[1], "spjg", p[2], "spsm", p[3]));
                    return list(r);
                }
                case "42": {
                    String[] p = products.get(f.get("id"));
                    if (p == null) throw new No("商品不存在");
                    return json(obj("id", Integer.parseInt(p[0]), "spmc", p[1], "spjg", p[2], "spsm", p[3]));
                }
                case "43": return clear(login(f), f.get("bb"));
                case "44": {
                    Member m = acct(f.get("s1"));
                    if (blank(f.get("s5")) || blank(f.get("s6")) || blank(f.get("s7")))
                        throw new No("收货地址、收货人姓名和电话不能为空");
                    if (m.addr == null) m.addrId = ++addrSeq;
                    m.addr = new String[]{f.get("s3"), f.get("s4"), f.get("s5"), f.get("s6"), f.get("s7")};
                    return text("收货地址已保存");
                }
                case "45": {
                    Member m = acct(f.get("s1"));
                    if (m.addr == null) return text("您还没有填写收货地址");
                    String[] a = m.addr;
                    return json(obj("id", m.addrId, "sckfdm", a[0], "shdzdm", a[1], "shdz", a[2], "lxrxm", a[3], "lxrdh", a[4]));
                }
                case "46": return order(acct(f.get("s1")), f);
                default: return text("未知的功能码：" + fwm);
            }
        } catch (No n) {
            return text(n.getMessage());
        }
    }

    Reply register(Map<String, String> f) {
        String id = f.get("dlzh"), pw = f.get("dlmm"), fid = f.get("fid");
        if (blank(id) || blank(pw)) throw new No("手机号和密码不能为空");
        if (members.containsKey(id)) throw new No("该手机号已注册");
        if (!"8".equals(fid) && !members.containsKey(fid)) throw new No("推荐人账号不存在");
        Member m = new Member();
        m.dlzh = id; m.dlmm = pw; m.jymm = pw; m.fid = fid; m.zcrq = LocalDate.now();
        m.yfnc = defaults.getOrDefault("yfnc", ""); m.jb = defaults.getOrDefault("jb", "新兵");
        m.rzj = Integer.parseInt(defaults.getOrDefault("rzj", "0"));
        m.jchyd = Double.parseDouble(defaults.getOrDefault("jchyd", "0"));
        double zf = Double.parseDouble(defaults.getOrDefault("zf", "0"));
        if (zf != 0) jfRec(m, now(), "注册赠送", zf);
        members.put(id, m);
        givePackages(m, defaults.get("rwb"), "注册赠送任务包");
        return text("注册成功");
    }

    Reply question(Member m, String fwm) {
        int t = QTYPES.indexOf(fwm);
        List<String[]> qs = questions.getOrDefault(fwm, List.of());
        if (qs.isEmpty()) throw new No("暂无题目");
        String[] q = qs.get(m.qidx[t]++ % qs.size());
        m.cydtbh++;
        return json(obj("tm", q[0], "da", q[1], "db", q[2], "dc", q[3], "dd", q[4], "zqda", q[5], "hy", q[6]));
    }

    Reply reward(Member m) {
        if (today().equals(m.zhycdtrq)) throw new No("今天的答题奖励已经领取过了，明天再来吧。");
        if (m.run.isEmpty()) throw new No("您没有运行中的任务包，兑换任务包后答题才有奖励。");
        double y = 0;
        for (Iterator<Pkg> it = m.run.iterator(); it.hasNext(); ) {
            Pkg p = it.next();
            y += RATE * HYD[p.tier - 1];
            if (--p.rwbcs == 0) {
                it.remove();
                m.done.add(p);
                hydRec(m, TIER[p.tier - 1] + "到期", -HYD[p.tier - 1]);
            }
        }
        y = r5(y);
        m.jrjl = y;
        m.zhycdtrq = today();
        jfRec(m, now(), REWARD, y);
        return text("答题奖励" + fmt(y) + "积分已到账，当前积分" + fmt(m.zf) + "。");
    }

    Reply realName(Member m, Map<String, String> f) {
        if ("1".equals(m.smrz)) throw new No("您已经实名认证过了。");
        if (m.rzj < 1) throw new No("您没有认证券，无法认证");
        String xm = f.get("xm"), sfzh = f.get("sfzh");
        if (blank(xm) || blank(sfzh)) throw new No("姓名和身份证号不能为空");
        for (Member o : members.values())
            if (o != m && "1".equals(o.smrz) && sfzh.trim().equals(o.sfzh)) throw new No("该身份证号已被其他账号认证");
        m.rzj--;
        m.xm = xm.trim(); m.sfzh = sfzh.trim(); m.zfb = f.getOrDefault("zfb", "").trim();
        if (!blank(f.get("nc"))) m.yfnc = f.get("nc").trim();
        m.smrz = "1"; m.smrq = LocalDate.now(); m.jb = defaults.getOrDefault("smrz_jb", "列兵");
        return text("实名认证成功，已使用1张认证券，剩余" + m.rzj + "张。");
    }

    static int held(Member m, int tier) { int n = 0; for (Pkg p : m.run) if (p.tier == tier) n++; return n; }

    Reply exchange(Member m, String rwbbh) {
        int t;
        try { t = Integer.parseInt(rwbbh); } catch (RuntimeException e) { t = 0; }
        if (t < 1 || t > 7) throw new No("任务包编号不正确");
        String name = TIER[t - 1];
        if (held(m, t) >= LIMIT[t - 1]) throw new No("您持有的" + name + "已达上限" + LIMIT[t - 1] + "个，不能再兑换");
        int cost = PRICE * HYD[t - 1];
        if (m.zf < cost) throw new No("积分不足，兑换" + name + "需要" + cost + "积分，您现有" + fmt(m.zf) + "积分");
        jfRec(m, now(), "兑换" + name, -cost);
        m.run.add(new Pkg(t, today()));
        hydRec(m, "兑换" + name, HYD[t - 1]);
        return text("兑换成功：" + name + "（活跃度" + HYD[t - 1] + "），扣除" + cost + "积分，剩余" + fmt(m.zf) + "积分。");
    }

    Reply transfer(Member m, Map<String, String> f, boolean points) {
        Member t = members.get(f.get("dfzh"));
        if (t == null) throw new No("对方账号不存在");
        if (t == m) throw new No("不能转给自己");
        double n;
        try { n = Double.parseDouble(f.get("zcsl").trim()); } catch (RuntimeException e) { n = -1; }
        if (!(n > 0) || (!points && n != Math.rint(n))) throw new No("数量不正确");
        if (points) {
            if (n > m.zf) throw new No("积分不足，您现有" + fmt(m.zf) + "积分");
            String time = now();
            jfRec(m, time, "赠送积分", -n);
            jfRec(t, time, "获赠积分", n);
            return text("赠送成功：已向" + t.dlzh + "赠送" + fmt(n) + "积分，您还有" + fmt(m.zf) + "积分。");
        }
        int c = (int) n;
        if (c > m.rzj) throw new No("认证券不足，您现有" + m.rzj + "张");
        m.rzj -= c;
        t.rzj += c;
        transfers.add(new String[]{m.dlzh, t.dlzh, now(), String.valueOf(c)});
        return text("转出成功：已向" + t.dlzh + "转出" + c + "张认证券，您还有" + m.rzj + "张。");
    }

    Reply teamReply(Member m) {
        List<Map<String, Object>> a = new ArrayList<>();
        a.add(obj("fid", m.fid, "sqhyd", fmt(sqhyd(m)), "xqhyd", fmt(xqhyd(m)),
                "tdzrs", String.valueOf(team(m).size()), "yxztrs", String.valueOf(yxztrs(m))));
        for (Member k : kids(m))
            a.add(obj("dlzh", k.dlzh, "zcrq", k.zcrq.toString(), "tdzrs", String.valueOf(team(k).size()),
                    "sqhyd", fmt(sqhyd(k)), "dqhyd", String.valueOf(dqhyd(k)), "yfnc", k.yfnc, "jb", k.jb));
        return json(obj("data", a));
    }

    Reply declare(Member m, Map<String, String> f) {
        // order of Zjfmx: zhj ksart yjart usdt gbt gbtg cma jypz xygq zhczhjhj
        String[] keys = {"szhj", "sksart", "syjart", "susdt", "sgbt", "sgbtg", "scma", "sjypz", "sxygq", "shjzjf"};
        String[] z = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            try { z[i] = fmt(Double.parseDouble(f.get(keys[i]).trim())); }
            catch (RuntimeException e) { throw new No("申报数据不正确"); }
        }
        m.zjf = z;
        m.sczjf = Double.parseDouble(z[9]);
        return text("Z积分申报成功，合计" + z[9] + "。");
    }

    Reply stats(Member m, Map<String, String> f) {
        LocalDate d;
        try {
            d = LocalDate.of(Integer.parseInt(f.get("nian").trim()), Integer.parseInt(f.get("yue").trim()),
                    Integer.parseInt(f.get("ri").trim()));
        } catch (RuntimeException e) { throw new No("日期不正确"); }
        String end = d + " 99";
        double produced = 0, held = 0;
        int auth = 0, authAll = 0, reg = 0;
        for (Member x : members.values()) {
            for (String[] r : x.jf) if (r[0].compareTo(end) < 0) {
                held += Double.parseDouble(r[2]);
                if (r[1].equals(REWARD)) produced += Double.parseDouble(r[2]);
            }
            if (x.smrq != null && x.smrq.equals(d)) auth++;
            if (x.smrq != null && !x.smrq.isAfter(d)) authAll++;
            if (!x.zcrq.isAfter(d)) reg++;
        }
        return json(obj("tjrq", d.toString(), "ljyccjf", produced, "kcyf", held,
                "jrsmzrs", auth, "qwsmzrs", authAll, "qwzczrs", reg));
    }

    Reply clear(Member admin, String target) {
        if (!isAdmin(admin.dlzh)) throw new No("您不是管理员，无权清除账号");
        if (!members.containsKey(target)) throw new No("账号" + target + "不存在");
        if (isAdmin(target)) throw new No("不能清除管理员账号");
        members.remove(target);
        return text("已清除账号" + target + "的全部资料");
    }

    Reply order(Member m, Map<String, String> f) {
        String[] p = products.get(f.get("s3"));
        if (p == null) throw new No("商品不存在");
        int qty;
        try { qty = blank(f.get("s7")) ? 1 : Integer.parseInt(f.get("s7").trim()); } catch (RuntimeException e) { qty = 0; }
        if (qty < 1) throw new No("购买数量不正确");
        double cost = qty * Double.parseDouble(p[2]);
        if (cost > m.zf) throw new No("积分不足，购买" + p[1] + "需要" + fmt(cost) + "积分，您现有" + fmt(m.zf) + "积分");
        jfRec(m, now(), "商城购物", -cost);
        String id = String.valueOf(orders.size() + 1);
        orders.add(new String[]{id, m.dlzh, p[0], p[1], p[2], String.valueOf(qty), f.getOrDefault("s9", ""), now(),
                m.addr == null ? "" : m.addr[2]});
        return text("购买成功，订单号" + id + "：" + p[1] + " x" + qty + "，扣除" + fmt(cost) + "积分，剩余" + fmt(m.zf) + "积分。");
    }
}
