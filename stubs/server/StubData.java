/*
 * Stand-in replacement of the app's backend for local runs and tests: the small data set the
 * stub server ships (books with chapters, categories, users, FAQ, a feedback thread) and the
 * in-memory state it keeps while it runs (tokens, captchas, coins, friends, feedback, uploads).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StubData {

    /** A book: channel is "boy", "girl" or "publish"; categoryId names a second-level category. */
    static final class Book {
        String id, title, author, channel, categoryId, description;
        List<String> tags;
        boolean over;
        /** Each chapter is {id, title, text}; paragraphs in text are separated by '\n'. */
        final List<String[]> chapters = new ArrayList<>();
        /** Written chapters not out yet: they join chapters at releaseAt (millis; 0 = not scheduled). */
        final List<String[]> held = new ArrayList<>();
        long updated, releaseAt;
        int reads, collection;
        /** Chapters from this index on (0 = the first) are read only when logged in. */
        int free = Integer.MAX_VALUE;

        int words() {
            int n = 0;
            for (String[] c : chapters) {
                n += c[2].length();
            }
            return n;
        }

        String[] chapter(String chapterId) {
            for (String[] c : chapters) {
                if (c[0].equals(chapterId)) {
                    return c;
                }
            }
            return null;
        }

        String[] latest() {
            return chapters.get(chapters.size() - 1);
        }
    }

    /** A category: top-level ones have parentId null, second-level ones name their parent. */
    static final class Category {
        final String id, parentId, title, channel;

        Category(String id, String parentId, String title, String channel) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.channel = channel;
        }
    }

    static final class User {
        final String id, inviteCode;
        String phone, nickname, gender, avatar = "";
        int coins;
        boolean newUser, oneYuanDone;
        /** The WeChat account (openid) bound to this user, and its nickname; null when none. */
        String wechatId, wechatName;
        String activeDay = "", timingDay = "", shareDay = "", invitedBy;
        int timingCoins;
        final List<String> friends = new ArrayList<>();

        User(String id, String phone, String nickname, String gender, int coins) {
            this.id = id;
            this.phone = phone;
            this.nickname = nickname;
            this.gender = gender;
            this.coins = coins;
            this.inviteCode = "R" + id;
        }
    }

    /**
     * status: "0" waiting for a reply, "1" replied and not yet read (what the app's
     * FeedbackViewModel counts as unread), "2" replied and read.
     */
    static final class Feedback {
        String id, userId, type, content, contact, cdate, status = "0", reply, replyDate;
        final List<String> pics = new ArrayList<>();
        /** Paths of the pictures that the staff reply carries. */
        final List<String> replyPics = new ArrayList<>();
    }

    /** A login: whose, from which device-id, when (millis); replaced once the user logs in on another device. */
    static final class Token {
        final String userId, device;
        final long issued = System.currentTimeMillis();
        boolean replaced;

        Token(String userId, String device) {
            this.userId = userId;
            this.device = String.valueOf(device);
        }
    }

    /**
     * An ad entry of one slot: "splash", "shelf_banner", "shelf_top", "shelf_row" (none here), "detail_banner",
     * "book_detail", "my", "reader", "store_row", "popup" or "luomi". advertiser "1" is the app's own
     * ad (image and link), "2" and "3" the ad networks (placementId).
     */
    static final class Ad {
        final String slot, id, advertiser, advType, advStyle, type, placementId, title, link;
        int showFrequency = -1, order, starts, ends;

        Ad(String slot, String id, String advertiser, String advType, String advStyle, String type, String placementId,
           String title, String link) {
            this.slot = slot;
            this.id = id;
            this.advertiser = advertiser;
            this.advType = advType;
            this.advStyle = advStyle;
            this.type = type;
            this.placementId = placementId;
            this.title = title;
            this.link = link;
        }
    }

    /** A task-centre app: installing it from the list earns coins, once per user. */
    static final class App {
        final String id, name, packageName, fileName;
        final int coins;

        App(String id, String name, String packageName, String fileName, int coins) {
            this.id = id;
            this.name = name;
            this.packageName = packageName;
            this.fileName = fileName;
            this.coins = coins;
        }
    }

    /** One release of the app: version code, name, change log. */
    static final class Release {
        final int code;
        final String name, log;

        Release(int code, String name, String log) {
            this.code = code;
            this.name = name;
            this.log = log;
        }
    }

    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** Ads by slot, in order. */
    final List<Ad> ads = new ArrayList<>();
    final List<App> apps = new ArrayList<>();
    /** "userId/appId" of each paid app claim. */
    final Set<String> claims = new HashSet<>();
    /** The releases of the app, oldest first; the latest has the code -Dstub.version (default 1). */
    final List<Release> releases = new ArrayList<>();
    /** WeChat auth code -> {openid, WeChat nickname}: what WeChat answers for that code. */
    final Map<String, String[]> wechatCodes = new HashMap<>();
    /** States handed out by wechat-state, each good for one WeChat login or bind. */
    final Set<String> wechatStates = new HashSet<>();
    /** Login codes sent today per device-id: "yyyyMMdd device" -> count. */
    final Map<String, Integer> codesSent = new HashMap<>();
    /** phone -> {code, expiry millis}. */
    final Map<String, String[]> captchas = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    /** Uploaded images by path (e.g. "img/avatar/10001-1.png"), served back by /img/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Set<String> devices = new HashSet<>();
    /** FAQ: each entry is {category, question, show type ("1" inline answer, "2" detail page), answer}. */
    final List<String[]> faq = Arrays.asList(
            new String[]{"账号问题", "如何登录？", "1", "在“我的”页面点击登录，输入手机号和短信验证码即可。"},
            new String[]{"账号问题", "收不到验证码怎么办？", "1", "请确认手机号填写正确，60秒后可以重新获取。"},
            new String[]{"金币与提现", "金币怎么获得？", "1", "阅读、分享和邀请好友都能获得金币。"},
            new String[]{"金币与提现", "金币如何兑换现金？", "2",
                    "在“我的钱包”里，每10000金币可以兑换1元现金。每个账号可以参加一次一元提现，提现前需要绑定手机号。"});
    int nextUserId = 10005, nextFeedbackId = 2, nextUpload = 1;

    StubData() {
        category("10", null, "玄幻", "boy");
        category("101", "10", "东方玄幻", "boy");
        category("102", "10", "异世大陆", "boy");
        category("20", null, "都市", "boy");
        category("201", "20", "都市生活", "boy");
        category("30", null, "现代言情", "girl");
        category("301", "30", "职场恋爱", "girl");
        category("302", "30", "青春校园", "girl");
        category("40", null, "古代言情", "girl");
        category("401", "40", "宫廷侯府", "girl");
        category("50", null, "文学小说", "publish");

        book("1001", "青石剑录", "沈川", "boy", "101", false, 1200, "修炼,热血",
                "山村少年陆远在溪边拾到一柄青石古剑，从此踏上求道之路。剑中沉睡的老者只教他一句话：先学会走路，再学会出剑。",
                "溪边古剑", "清晨的雾还没散，陆远挑着两只空桶下到溪边。水面上浮着一层薄光，像有人在底下点了一盏灯。\n"
                        + "他伸手去摸，指尖碰到的却是一块冰凉的石头。石头有剑的形状，刃口磨得发亮，剑柄上刻着两个看不清的字。\n"
                        + "陆远把它抱回家，藏在柴房的草垛里。那天夜里，他第一次梦见有人在云上练剑。",
                "剑中人", "第三天夜里，青石剑忽然开口说话了。声音很老，带着一点笑意，说自己已经睡了三百年。\n"
                        + "“你想学剑？”老者问。陆远点头。老者便让他每天挑满十缸水，不许用扁担，只许用手提。\n"
                        + "一个月后，陆远的手掌磨出了茧，走路的步子却稳得像山。老者说，这才算入门。",
                "下山", "秋天来的时候，村口来了一队骑马的人，说是城里的宗门在收弟子。村里的孩子都挤去看热闹。\n"
                        + "陆远背着青石剑站在人群最后。领头的人看了他一眼，目光在剑上停了很久。\n"
                        + "“这剑是哪里来的？”那人问。陆远想了想，只说是溪水送的。那人笑了，把一块木牌扔给了他。");
        book("1002", "星门之外", "林野", "boy", "102", false, 860, "穿越,冒险",
                "地铁末班车驶进一片陌生的星光，程北醒来时已身在另一个世界。他只带着一部快没电的手机，和一本写满公式的笔记。",
                "末班车", "加班到深夜的程北赶上了最后一班地铁。车厢里只有他一个人，报站的声音越来越远。\n"
                        + "列车驶出隧道的那一刻，窗外不是城市的灯火，而是一整片缓慢旋转的星空。\n"
                        + "他揉了揉眼睛，再睁开时，自己正躺在一片长满蓝色草叶的山坡上。",
                "蓝草原", "山坡下有一座用白石砌成的小镇。镇上的人说着他听不懂的话，却很友善地给了他一碗热汤。\n"
                        + "程北用手势比划了半天，终于弄明白，这里的人把天上那道发光的裂缝叫作星门。\n"
                        + "据说每隔一百年，星门会打开一次，送来一个外乡人。",
                "笔记本", "镇长的女儿阿禾对程北的笔记本着了迷。她指着上面的公式，问这是不是一种咒语。\n"
                        + "程北笑着说，这是用来计算桥梁承重的。阿禾听完，认真地带他去看了镇外那座快要塌掉的木桥。\n"
                        + "那天下午，程北第一次觉得，自己来到这里也许不是偶然。");
        book("1003", "夜班便利店", "周默", "boy", "201", false, 640, "都市,温情",
                "凌晨两点的便利店里，总有人推门进来。店员老韩记得每一位常客要买什么，也记得他们没说出口的心事。",
                "凌晨两点", "老韩在这家便利店上夜班已经第五年了。货架他闭着眼都能摆好，关东煮的汤每隔一小时加一次水。\n"
                        + "凌晨两点，门口的风铃响了。进来的是个穿校服的女孩，书包上挂着一只褪色的小熊。\n"
                        + "她拿了一盒牛奶，在收银台前站了很久，最后小声问：这里能待到天亮吗？",
                "出租车司机", "每周三凌晨，出租车司机老马都会来买一包烟和两个饭团。一个自己吃，一个留给车上的乘客。\n"
                        + "“半夜打车的人，多半都没吃饭。”老马说这话时，眼睛看着窗外的雨。\n"
                        + "老韩往他的袋子里多塞了一瓶热豆浆，没有收钱。",
                "天亮以前", "那个穿校服的女孩又来了。这一次她没有买东西，只是把一张写满字的卷子放在收银台上。\n"
                        + "卷子最上面是一个鲜红的九十八分。她说，这是她第一次考进年级前十。\n"
                        + "老韩从柜台下拿出一根棒棒糖递给她。窗外的天，一点点亮了起来。");
        book("1004", "晚风写给你", "苏念", "girl", "301", false, 1500, "职场,甜宠",
                "广告公司文案许晚接手了一个棘手的客户，对方的负责人偏偏是她大学时的辩论对手。一场提案，一场拉锯，还有一封迟到多年的信。",
                "提案", "周一早上的会议室冷气开得很足。许晚抱着笔记本坐下，抬头就看见了对面那张熟悉的脸。\n"
                        + "江屿穿着深色西装，正在翻她的方案，眉头微微皱着，和当年在辩论赛上一模一样。\n"
                        + "“许小姐，”他合上文件，“你的标题很好，可惜讲的不是我们的产品。”",
                "改稿", "许晚把方案改了整整七遍。第七遍交上去的时候，已经是凌晨一点。\n"
                        + "五分钟后，她收到一条消息：第三页第二段，写得很好。后面跟着一个她没想到的笑脸。\n"
                        + "她盯着手机看了很久，才发现自己也在笑。",
                "一封信", "项目结束那天，江屿递给她一个旧信封，信封的边角已经发黄。\n"
                        + "“大学决赛之后写的，”他说，“一直没找到机会给你。”\n"
                        + "许晚拆开信，第一行写着：你赢了比赛，我想请你吃一顿饭。窗外的晚风吹进来，把信纸吹得轻轻作响。");
        book("1005", "梧桐树下的夏天", "陈一禾", "girl", "302", false, 980, "校园,青春",
                "高二那年夏天，转学生林夏被安排坐在窗边，窗外是一棵很老的梧桐树。树下常常坐着一个画画的男生。",
                "转学生", "九月的第一天，林夏抱着新课本走进高二三班。班主任指了指窗边唯一的空位。\n"
                        + "窗外有一棵很大的梧桐树，叶子把阳光切成了碎片，落在课桌上。\n"
                        + "同桌是个不太爱说话的男生，课本边角画满了小小的树叶。",
                "速写本", "午休的时候，林夏看见同桌坐在梧桐树下，膝盖上放着一本速写本。\n"
                        + "她悄悄走近，发现他画的是教学楼的窗户，第三排第二扇窗里，有一个托着下巴发呆的女生。\n"
                        + "男生抬起头，耳朵一下子红了。他叫周以安，是美术社的社长。",
                "夏天的尾巴", "期末考试结束后，学校要砍掉那棵梧桐树，给新操场让路。\n"
                        + "周以安画了整整一个星期，把梧桐树的每一根枝条都留在了纸上。林夏陪他坐到傍晚。\n"
                        + "最后一张画送给了她。画的右下角写着一行小字：谢谢你看见了这棵树。");
        book("1006", "长安旧梦", "云栖", "girl", "401", false, 720, "宫廷,权谋",
                "御膳房的小宫女沈知微凭一手好厨艺被调到太后身边，却在一碗莲子羹里尝出了不该有的苦味。深宫之中，她只能靠自己找到答案。",
                "莲子羹", "沈知微进宫三年，一直在御膳房里剥莲子。她剥得又快又干净，连芯都不会留下一根。\n"
                        + "那天太后身边的嬷嬷来要一碗莲子羹，点名要她做。\n"
                        + "她端着羹走过长长的回廊，闻到碗里有一丝淡淡的苦味。那不是莲心的苦。",
                "太后", "太后没有喝那碗羹，只是让她站在一旁，把今天做羹用的每一样东西都说一遍。\n"
                        + "沈知微说到第七样时停住了。她记得，糖罐是今早才换过的。\n"
                        + "太后放下茶盏，看了她很久，说：从明天起，你来管我的小厨房。",
                "糖罐", "新来的糖罐是内务府送来的，登记簿上的签名墨迹还没干透。\n"
                        + "沈知微没有声张，只是每天多做一碗一样的羹，自己先尝。\n"
                        + "第十天夜里，她在小厨房的门口，看见了一个本不该出现在那里的人影。");
        book("1007", "灯塔守望人", "许远舟", "publish", "50", true, 1100, "文学,治愈",
                "海岛上的老灯塔即将停用，最后一任守望人决定在离开前，把四十年的航海日志读给来岛上的每一个人听。",
                "最后一个冬天", "岛上的灯塔亮了一百零六年，今年冬天之后就要熄灭了。新的导航系统不需要人守夜。\n"
                        + "守望人老周把这件事写进日志，字迹和四十年前一样工整。\n"
                        + "写完之后，他像往常一样爬上塔顶，擦亮了那面巨大的透镜。",
                "来访者", "第一个来岛上的是一个年轻的摄影师，她说想拍下灯塔最后亮着的样子。\n"
                        + "老周没有赶她走，而是翻开一本旧日志，给她念了一九八三年的一场风暴。\n"
                        + "那一夜，有十一条渔船靠着这束光回了家。摄影师放下相机，听得很认真。",
                "熄灯", "熄灯那天，岛上来了很多人。有渔民，有孩子，还有当年那十一条船上的人的后代。\n"
                        + "老周最后一次按下开关。光慢慢暗下去，海面却没有变黑，因为每个人都举起了手电。\n"
                        + "他在日志的最后一页写道：灯会熄灭，但被照亮过的人，会记得回家的路。");
        book("1008", "河流尽头", "程素", "publish", "50", true, 530, "文学,乡土",
                "一条河，一座渡口，一位撑了一辈子船的老人。大桥通车，渡口即将消失，孙女回到故乡，陪他走完最后一趟。",
                "渡口", "渡口在河湾最窄的地方，两岸各有一棵老柳树。外公在这里撑船撑了五十年。\n"
                        + "我回到村里的时候，对岸的大桥已经合龙了，工人们在桥头挂起了红色的横幅。\n"
                        + "外公坐在船头抽烟，说下个月起，就没人坐船了。",
                "河上", "第二天一早，我跟着外公上了船。河面很静，竹篙点下去，船就慢慢地滑出去。\n"
                        + "他告诉我，哪一段水深，哪一段有暗石，哪一年发过大水。这些事他从没写下来过。\n"
                        + "我拿出手机想记，他摆摆手说，记在心里就好。",
                "最后一趟", "大桥通车的前一天，渡口来了很多老人。他们说，要再坐一次外公的船。\n"
                        + "船来回走了十几趟。最后一趟，船上只有我和外公。靠岸的时候，他把竹篙递给了我。\n"
                        + "我撑着船，在河中央停了很久。那天的夕阳，把整条河都染成了金色。");

        // A series of twelve short books, dated over the last twelve days (search "随笔" pages).
        String[] nums = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        for (int i = 0; i < nums.length; i++) {
            book(String.valueOf(1101 + i), "四季随笔（" + nums[i] + "）", "程素", "publish", "50", true, 40 - i, "散文,随笔",
                    "程素的散文集第" + nums[i] + "册，写河边小城一年里的" + (i + 1) + "月。",
                    (i + 1) + "月", (i + 1) + "月的河边很安静。早上有人洗衣服，傍晚有人钓鱼。\n" + "小城的日子就这样过着，一页一页，像一本翻不完的书。");
            books.get(String.valueOf(1101 + i)).updated = System.currentTimeMillis() / 1000 - i * 86400L - 3600;
        }
        // 青石剑录 has a fourth chapter written; it comes out RELEASE seconds after first-init hands the book out.
        books.get("1001").held.add(new String[]{"100104", "拜师", "木牌上写着“青云宗”三个字。陆远第二天一早就背着剑出了村。\n"
                + "山路很长，他走了三天。第三天傍晚，山门出现在云里，石阶一眼望不到头。\n"
                + "守门的弟子看了看木牌，又看了看他背上的剑，说：进去吧，师父等你很久了。"});
        // 河流尽头: the first chapter is free, the others need a login.
        books.get("1008").free = 1;

        ads.add(new Ad("splash", "1", "1", "1", "1", "splash", null, "书洞小游戏", "download:1"));
        ads.get(0).showFrequency = 3;
        ads.add(new Ad("splash", "2", "3", "4", "4", "splash", "887000001", null, null));
        ads.add(new Ad("shelf_banner", "3", "1", "1", "1", "banner", null, "星门之外", "freereader://reader_detail?param={\"id\":\"1002\"}"));
        ads.add(new Ad("shelf_banner", "4", "1", "1", "1", "banner", null, "灯塔守望人", "freereader://reader_detail?param={\"id\":\"1007\"}"));
        ads.add(new Ad("shelf_top", "5", "2", "2", "1", "shelf_top", "7000000005", null, null));
        ads.add(new Ad("shelf_top", "6", "3", "4", "1", "shelf_top", "887000006", null, null));
        ads.add(new Ad("detail_banner", "8", "1", "1", "1", "banner", null, "夜班便利店", "freereader://reader_detail?param={\"id\":\"1003\"}"));
        ads.add(new Ad("book_detail", "9", "2", "2", "1", "book_detail", "7000000009", null, null));
        ads.add(new Ad("my", "10", "3", "4", "2", "my", "887000010", null, null));
        ads.add(new Ad("reader", "11", "2", "2", "1", "end", "7000000011", null, null));
        ads.add(new Ad("reader", "12", "3", "4", "1", "end_page", "887000012", null, null));
        ads.add(new Ad("store_row", "13", "1", "1", "1", "store_row", null, "书洞小游戏", "download:1"));
        ads.add(new Ad("popup", "14", "1", "1", "1", "popup", null, "新人福利", "freereader://reader_detail?param={\"id\":\"1005\"}"));
        ads.add(new Ad("luomi", "15", "1", "3", "1", "luomi", null, "书洞小游戏", "download:1"));
        apps.add(new App("1", "书洞小游戏", "com.example.shudong", "shudong", 200));
        apps.add(new App("2", "天气日历", "com.example.weather", "weather", 100));
        String[] logs = {"首个版本。", "书架显示更新角标；阅读器翻页更流畅。", "新增夜间护眼模式；修复若干问题。"};
        for (int code = 1; code <= Math.max(1, Integer.getInteger("stub.version", 1)); code++) {
            releases.add(new Release(code, "1.0." + (code - 1), logs[Math.min(code, logs.length) - 1]));
        }
        wechatCodes.put("wx-10004", new String[]{"o-10004", "微信读者"});
        wechatCodes.put("wx-20001", new String[]{"o-20001", "新来的书友"});

        User a = user("10001", "13800000001", "晨读书友", "2", 12600);
        a.wechatId = "o-10001";
        a.wechatName = "晨读";
        User b = user("10002", "13800000002", "山海客", "1", 300);
        user("10003", "13900000003", "夜航船", "1", 0);
        User w = user("10004", null, "微信读者", "2", 12000);
        w.wechatId = "o-10004";
        w.wechatName = w.nickname;
        a.friends.add(b.id);
        b.friends.add(a.id);
        b.invitedBy = a.id;
        b.activeDay = "20240101";

        Feedback f = new Feedback();
        f.id = "1";
        f.userId = a.id;
        f.type = "1";
        f.content = "阅读器翻页有时会卡顿一下。";
        f.contact = a.phone;
        f.cdate = "2024-05-01 09:30";
        f.reply = "感谢反馈，新版本已经优化了翻页动画，更新后再试试看。";
        f.replyDate = "2024-05-02 10:00";
        f.status = "1";
        f.replyPics.add("img/feedback/reply-1.png");
        f.replyPics.add("img/feedback/reply-2.png");
        feedback.add(f);
    }

    private void category(String id, String parentId, String title, String channel) {
        categories.put(id, new Category(id, parentId, title, channel));
    }

    /** chapterTitleAndText alternates chapter title and chapter text. */
    private void book(String id, String title, String author, String channel, String categoryId, boolean over,
                      int reads, String tags, String description, String... chapterTitleAndText) {
        Book b = new Book();
        b.id = id;
        b.title = title;
        b.author = author;
        b.channel = channel;
        b.categoryId = categoryId;
        b.tags = Arrays.asList(tags.split(","));
        b.over = over;
        b.description = description;
        b.updated = 1714521600L + Integer.parseInt(id) % 100 * 86400L;
        b.reads = reads * 37;
        b.collection = reads * 11;
        for (int i = 0; i < chapterTitleAndText.length; i += 2) {
            b.chapters.add(new String[]{id + String.format("%02d", i / 2 + 1), chapterTitleAndText[i], chapterTitleAndText[i + 1]});
        }
        books.put(id, b);
    }

    User user(String id, String phone, String nickname, String gender, int coins) {
        User u = new User(id, phone, nickname, gender, coins);
        users.put(id, u);
        return u;
    }

    /** Held chapters whose time has come join their book. */
    void release() {
        long now = System.currentTimeMillis();
        for (Book b : books.values()) {
            if (b.releaseAt > 0 && now >= b.releaseAt && !b.held.isEmpty()) {
                b.chapters.addAll(b.held);
                b.held.clear();
                b.updated = now / 1000;
            }
        }
    }

    /** A new login of u from device; the user's logins on other devices go offline. */
    String newToken(User u, String device) {
        for (Token t : tokens.values()) {
            t.replaced |= t.userId.equals(u.id) && !t.device.equals(String.valueOf(device));
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(u.id, device));
        return token;
    }

    /** Why a known token is no longer good: replaced by a login elsewhere, or older than ttlSeconds (0: no limit). */
    String offline(String token, int ttlSeconds) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) {
            return null;
        } else if (t.replaced) {
            return "你的账号已在其他设备登录，请重新登录";
        }
        return ttlSeconds > 0 && System.currentTimeMillis() - t.issued > ttlSeconds * 1000L ? "登录已过期，请重新登录" : null;
    }

    User userByWechat(String openid) {
        for (User u : users.values()) {
            if (openid.equals(u.wechatId)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null ? null : users.get(t.userId);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
