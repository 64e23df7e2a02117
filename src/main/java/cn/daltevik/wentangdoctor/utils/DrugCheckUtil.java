/*
 * Decides whether a free-text drug name matches a fixed list of forbidden substance names. The
 * constructor fills a per-instance HashSet with the names, and drugIsForbid scans every entry. It
 * flags the input either when the input covers at least half of an entry's characters or when the
 * input contains a whole entry. After construction the set is only read, so one instance can serve
 * repeated checks. Nothing is static, so each new instance rebuilds the set.
 */
package cn.daltevik.wentangdoctor.utils;

import java.util.HashSet;

public class DrugCheckUtil {
    /**
     * Being a HashSet, a repeated add collapses to one entry. The set is never looked up by hash,
     * because drugIsForbid needs substring tests and walks every element instead. Any name added
     * here takes part in both matching rules below.
     */
    private HashSet<String> forbidDrugs = new HashSet<>();

    /**
     * Entries are plain strings compared character for character. Spelling, inner spacing and
     * full-width versus half-width punctuation inside a name must appear the same way in the input
     * for either containment test to fire.
     */
    public DrugCheckUtil() {
        forbidDrugs.add("醋托啡");
        forbidDrugs.add("乙酰阿法甲基芬太尼");
        forbidDrugs.add("醋美沙多");
        forbidDrugs.add("阿芬太尼");
        forbidDrugs.add("烯丙罗定");
        forbidDrugs.add("阿醋美沙多");
        forbidDrugs.add("阿法美罗定");
        forbidDrugs.add("阿法美沙多");
        forbidDrugs.add("阿法甲基芬太尼");
        forbidDrugs.add("阿法甲基硫代芬太尼");
        forbidDrugs.add("阿法罗定");
        forbidDrugs.add("阿尼利定");
        forbidDrugs.add("苄替啶");
        forbidDrugs.add("苄吗啡");
        forbidDrugs.add("倍醋美沙多");
        forbidDrugs.add("倍他羟基芬太尼");
        forbidDrugs.add("倍他羟基-3-甲基芬太尼");
        forbidDrugs.add("倍他美罗定");
        forbidDrugs.add("倍他美沙多");
        forbidDrugs.add("倍他罗定");
        forbidDrugs.add("贝齐米特");
        forbidDrugs.add("大麻和大麻树脂与大麻浸膏和酊");
        forbidDrugs.add("氯尼他秦");
        forbidDrugs.add("古柯叶");
        forbidDrugs.add("可卡因");
        forbidDrugs.add("可多克辛");
        forbidDrugs.add("罂粟浓缩物");
        forbidDrugs.add("地索吗啡");
        forbidDrugs.add("右吗拉胺");
        forbidDrugs.add("地恩丙胺");
        forbidDrugs.add("二乙噻丁");
        forbidDrugs.add("地芬诺辛");
        forbidDrugs.add("二氢埃托啡");
        forbidDrugs.add("双氢吗啡");
        forbidDrugs.add("地美沙多");
        forbidDrugs.add("地美庚醇");
        forbidDrugs.add("二甲噻丁");
        forbidDrugs.add("吗苯丁酯");
        forbidDrugs.add("地芬诺酯");
        forbidDrugs.add("地匹哌酮");
        forbidDrugs.add("羟蒂巴酚");
        forbidDrugs.add("芽子碱");
        forbidDrugs.add("乙甲噻丁");
        forbidDrugs.add("依托尼秦");
        forbidDrugs.add("埃托啡");
        forbidDrugs.add("依托利定");
        forbidDrugs.add("芬太尼");
        forbidDrugs.add("呋替啶");
        forbidDrugs.add("海洛因");
        forbidDrugs.add("氢可酮");
        forbidDrugs.add("氢吗啡醇");
        forbidDrugs.add("氢吗啡酮");
        forbidDrugs.add("羟哌替啶");
        forbidDrugs.add("异美沙酮");
        forbidDrugs.add("凯托米酮");
        forbidDrugs.add("左美沙芬");
        forbidDrugs.add("左吗拉胺");
        forbidDrugs.add("左芬啡烷");
        forbidDrugs.add("左啡诺");
        forbidDrugs.add("美他佐辛");
        forbidDrugs.add("美沙酮");
        forbidDrugs.add("美沙酮中间体");
        forbidDrugs.add("甲地索啡");
        forbidDrugs.add("甲二氢吗啡");
        forbidDrugs.add("3-甲基芬太尼");
        forbidDrugs.add("3-甲基硫代芬太尼");
        forbidDrugs.add("美托酮");
        forbidDrugs.add("吗拉胺中间体");
        forbidDrugs.add("吗哌利定");
        forbidDrugs.add("吗啡");
        forbidDrugs.add("吗啡甲溴化物");
        forbidDrugs.add("吗啡-N-氧化物");
        forbidDrugs.add("1-甲基-4-苯基-4-哌啶丙酸酯");
        forbidDrugs.add("麦罗啡");
        forbidDrugs.add("尼可吗啡");
        forbidDrugs.add("诺美沙多");
        forbidDrugs.add("去甲左啡诺");
        forbidDrugs.add("去甲美沙酮");
        forbidDrugs.add("去甲吗啡");
        forbidDrugs.add("诺匹哌酮");
        forbidDrugs.add("阿片");
        forbidDrugs.add("奥列巴文");
        forbidDrugs.add("羟考酮");
        forbidDrugs.add("羟吗啡酮");
        forbidDrugs.add("对氟芬太尼");
        forbidDrugs.add("哌替啶");
        forbidDrugs.add("哌替啶中间体A");
        forbidDrugs.add("哌替啶中间体B");
        forbidDrugs.add("哌替啶中间体C");
        forbidDrugs.add("苯吗庚酮");
        forbidDrugs.add("非那丙胺");
        forbidDrugs.add("非那佐辛");
        forbidDrugs.add("1-苯乙基-4-苯基-4-哌啶乙酸酯");
        forbidDrugs.add("非诺啡烷");
        forbidDrugs.add("苯哌利定");
        forbidDrugs.add("匹米诺定");
        forbidDrugs.add("哌腈米特");
        forbidDrugs.add("普罗庚嗪");
        forbidDrugs.add("丙哌利定");
        forbidDrugs.add("消旋甲啡烷");
        forbidDrugs.add("消旋吗拉胺");
        forbidDrugs.add("消旋啡烷");
        forbidDrugs.add("瑞芬太尼");
        forbidDrugs.add("舒芬太尼");
        forbidDrugs.add("醋氢可酮");
        forbidDrugs.add("蒂巴因");
        forbidDrugs.add("硫代芬太尼");
        forbidDrugs.add("替利定");
        forbidDrugs.add("三甲利定");
        forbidDrugs.add("醋氢可待因");
        forbidDrugs.add("可待因");
        forbidDrugs.add("右丙氧芬");
        forbidDrugs.add("双氢可待因");
        forbidDrugs.add("乙基吗啡");
        forbidDrugs.add("尼可待因");
        forbidDrugs.add("烟氢可待因");
        forbidDrugs.add("去甲可待因");
        forbidDrugs.add("福尔可定");
        forbidDrugs.add("丙吡兰");
        forbidDrugs.add("布桂嗪");
        forbidDrugs.add("罂粟壳");
        forbidDrugs.add("布苯丙胺");
        forbidDrugs.add("卡西酮");
        forbidDrugs.add("二乙基色胺");
        forbidDrugs.add("二甲氧基安非他明");
        forbidDrugs.add("(1,2-二甲基庚基）羟基四氢甲基二苯吡喃");
        forbidDrugs.add("二甲基色胺");
        forbidDrugs.add("二甲氧基乙基安非他明");
        forbidDrugs.add("乙环利定");
        forbidDrugs.add("乙色胺");
        forbidDrugs.add("羟芬胺");
        forbidDrugs.add("麦角二乙胺");
        forbidDrugs.add("乙芬胺");
        forbidDrugs.add("二亚甲基双氧安非他明");
        forbidDrugs.add("麦司卡林");
        forbidDrugs.add("甲卡西酮");
        forbidDrugs.add("甲米雷司");
        forbidDrugs.add("甲羟芬胺");
        forbidDrugs.add("4-甲基硫基安非他明");
        forbidDrugs.add("六氢大麻酚");
        forbidDrugs.add("副甲氧基安非他明");
        forbidDrugs.add("赛洛新");
        forbidDrugs.add("赛洛西宾");
        forbidDrugs.add("咯环利定");
        forbidDrugs.add("二甲氧基甲苯异丙胺");
        forbidDrugs.add("替苯丙胺");
        forbidDrugs.add("替诺环定");
        forbidDrugs.add("四氢大麻酚");
        forbidDrugs.add("三甲氧基安非他明");
        forbidDrugs.add("苯丙胺");
        forbidDrugs.add("氨奈普汀");
        forbidDrugs.add("2,5-二甲氧基-4-溴苯乙胺");
        forbidDrugs.add("右苯丙胺");
        forbidDrugs.add("屈大麻酚");
        forbidDrugs.add("芬乙茶碱");
        forbidDrugs.add("左苯丙胺");
        forbidDrugs.add("左甲苯丙胺");
        forbidDrugs.add("甲氯喹酮");
        forbidDrugs.add("去氧麻黄碱");
        forbidDrugs.add("去氧麻黄碱外消旋体");
        forbidDrugs.add("甲喹酮");
        forbidDrugs.add("哌醋甲酯");
        forbidDrugs.add("苯环利定");
        forbidDrugs.add("芬美曲秦");
        forbidDrugs.add("司可巴比妥");
        forbidDrugs.add("齐培丙醇");
        forbidDrugs.add("安非拉酮");
        forbidDrugs.add("苄基哌嗪");
        forbidDrugs.add("丁丙诺啡");
        forbidDrugs.add("1-丁基-3-(1-萘甲酰基)吲哚");
        forbidDrugs.add("恰特草");
        forbidDrugs.add("2,5-二甲氧基-4-碘苯乙胺");
        forbidDrugs.add("2,5-二甲氧基苯乙胺");
        forbidDrugs.add("二甲基安非他明");
        forbidDrugs.add("依他喹酮");
        forbidDrugs.add("[1-(5-氟戊基)-1H-吲哚-3- 基](2-碘苯基)甲酮");
        forbidDrugs.add("1-(5-氟戊基)-3-(1-萘甲酰基)-1H-吲哚");
        forbidDrugs.add("γ-羟基丁酸");
        forbidDrugs.add("氯胺酮");
        forbidDrugs.add("马吲哚");
        forbidDrugs.add("2-(2-甲氧基苯基)-1-(1-戊基-1H-吲哚-3-基)乙酮");
        forbidDrugs.add("亚甲基二氧吡咯戊酮");
        forbidDrugs.add("4-甲基乙卡西酮");
        forbidDrugs.add("4-甲基甲卡西酮");
        forbidDrugs.add("3,4-亚甲二氧基甲卡西酮");
        forbidDrugs.add("莫达非尼");
        forbidDrugs.add("1-戊基-3-(1-萘甲酰基)吲哚");
        forbidDrugs.add("他喷他多");
        forbidDrugs.add("三唑仑");
        forbidDrugs.add("异戊巴比妥");
        forbidDrugs.add("布他比妥");
        forbidDrugs.add("去甲伪麻黄碱");
        forbidDrugs.add("环己巴比妥");
        forbidDrugs.add("氟硝西泮");
        forbidDrugs.add("格鲁米特");
        forbidDrugs.add("喷他佐辛");
        forbidDrugs.add("戊巴比妥");
        forbidDrugs.add("阿普唑仑");
        forbidDrugs.add("阿米雷司");
        forbidDrugs.add("巴比妥");
        forbidDrugs.add("苄非他明");
        forbidDrugs.add("溴西泮");
        forbidDrugs.add("溴替唑仑");
        forbidDrugs.add("丁巴比妥");
        forbidDrugs.add("卡马西泮");
        forbidDrugs.add("氯氮卓");
        forbidDrugs.add("氯巴占");
        forbidDrugs.add("氯硝西泮");
        forbidDrugs.add("氯拉卓酸");
        forbidDrugs.add("氯噻西泮");
        forbidDrugs.add("氯噁唑仑");
        forbidDrugs.add("地洛西泮");
        forbidDrugs.add("地西泮");
        forbidDrugs.add("艾司唑仑");
        forbidDrugs.add("乙氯维诺");
        forbidDrugs.add("炔己蚁胺");
        forbidDrugs.add("氯氟卓乙酯");
        forbidDrugs.add("乙非他明");
        forbidDrugs.add("芬坎法明");
        forbidDrugs.add("芬普雷司");
        forbidDrugs.add("氟地西泮");
        forbidDrugs.add("氟西泮");
        forbidDrugs.add("哈拉西泮");
        forbidDrugs.add("卤沙唑仑");
        forbidDrugs.add("凯他唑仑");
        forbidDrugs.add("利非他明");
        forbidDrugs.add("氯普唑仑");
        forbidDrugs.add("劳拉西泮");
        forbidDrugs.add("氯甲西泮");
        forbidDrugs.add("美达西泮");
        forbidDrugs.add("美芬雷司");
        forbidDrugs.add("甲丙氨酯");
        forbidDrugs.add("美索卡");
        forbidDrugs.add("甲苯巴比妥");
        forbidDrugs.add("甲乙哌酮");
        forbidDrugs.add("咪达唑仑");
        forbidDrugs.add("尼美西泮");
        forbidDrugs.add("硝西泮");
        forbidDrugs.add("去甲西泮");
        forbidDrugs.add("奥沙西泮");
        forbidDrugs.add("奥沙唑仑");
        forbidDrugs.add("匹莫林");
        forbidDrugs.add("苯甲曲秦");
        forbidDrugs.add("苯巴比妥");
        forbidDrugs.add("芬特明");
        forbidDrugs.add("匹那西泮");
        forbidDrugs.add("哌苯甲醇");
        forbidDrugs.add("普拉西泮");
        forbidDrugs.add("吡咯戊酮");
        forbidDrugs.add("仲丁比妥");
        forbidDrugs.add("替马西泮");
        forbidDrugs.add("四氢西泮");
        forbidDrugs.add("乙烯比妥");
        forbidDrugs.add("唑吡坦");
        forbidDrugs.add("阿洛巴比妥");
        // This entry embeds the shorter entry 丁丙诺啡, so an input naming the product already matches
        // that shorter entry under rule two. The long form also lets rule one catch fragments
        // against its greater length. For example, 透皮贴剂 covers 4 of its 8 characters, giving
        // exactly 50.
        forbidDrugs.add("丁丙诺啡透皮贴剂");
        forbidDrugs.add("布托啡诺及其注射剂");
        forbidDrugs.add("咖啡因");
        forbidDrugs.add("安钠咖");
        forbidDrugs.add("右旋芬氟拉明");
        forbidDrugs.add("地佐辛");
        forbidDrugs.add("麦角胺咖啡因片");
        forbidDrugs.add("芬氟拉明");
        forbidDrugs.add("呋芬雷司");
        forbidDrugs.add("纳布啡及其注射剂");
        forbidDrugs.add("氨酚氢可酮片");
        forbidDrugs.add("丙己君");
        forbidDrugs.add("曲马多");
        forbidDrugs.add("扎来普隆");
        forbidDrugs.add("佐匹克隆");
    }

    //分两种情况=>
    //一:forbid中的成分包含drug,drug占该成分达到50%，则判定该药物违禁。
    //二:drug中的成分包含forbid，则判定该药物违禁。
    public boolean drugIsForbid(String drug) {
        // trim removes only leading and trailing characters up to U+0020, so inner spaces and
        // full-width spaces stay part of the input. A null argument throws here, before any scan.
        drug = drug.trim();
        // The loop returns true as soon as any entry meets either rule, and returns false only
        // after every entry fails. HashSet iteration order is unspecified, but it only changes
        // which entry ends the loop early, never the result.
        for (String str : forbidDrugs) {
            // Rule one applies when the input is a substring of the entry. An empty input after
            // trimming passes this test for every entry. However, replacing the empty string
            // leaves the entry unchanged, so the share works out to 0 and the method ends up
            // returning false.
            if (str.contains(drug)) {
                int sum = str.length();
                // replace strips every occurrence, so sum minus removeNum counts all characters
                // the input covers, repeats included.
                int removeNum = str.replace(drug, "").length();
                // The percentage uses integer division truncated toward zero, so the test needs a
                // true 50 percent or more. Input 啡 against entry 吗啡 gives (2-1)*100/2 = 50, a
                // match. Input 哌替啶 against entry 哌替啶中间体A gives (7-4)*100/7 = 42, so that entry
                // does not match, though the exact entry 哌替啶 still matches at 100.
                if (((sum - removeNum) * 100) / sum >= 50) {
                    return true;
                }
            } else {
                // Rule two is reached only when the entry does not contain the input, and it fires
                // when the input holds a whole entry. For example, any longer name embedding 可待因
                // matches whatever its length. One entry never needs both rules, because mutual
                // containment means equal strings, which rule one already accepts at 100.
                if (drug.contains(str)) {
                    return true;
                }
            }
        }
        // Reached only when no entry met either rule.
        return false;
    }
}
