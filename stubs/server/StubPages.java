/*
 * Stand-in replacement of the app's backend for local runs and tests: the non-JSON answers of
 * the stub server. /img/... is an uploaded image or a generated one-colour PNG; h5/... pages are
 * plain HTML showing the data asked for (task centre, protocols, wallet, chapter list, help).
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import server.StubData.Book;
import server.StubData.User;
import server.StubServer.Raw;
import server.StubServer.Req;

final class StubPages {

    private final StubData d;

    StubPages(StubServer server) {
        this.d = server.data;
    }

    /** An uploaded image as sent, otherwise a PNG of one colour taken from the path (covers 3:4). */
    Object image(Req r) throws IOException {
        byte[] uploaded = d.uploads.get(r.path);
        if (uploaded != null) {
            return new Raw(imageType(uploaded), uploaded);
        }
        boolean cover = r.path.startsWith("img/cover/"), splash = r.path.startsWith("img/ad/splash"), ad = r.path.startsWith("img/ad/");
        int w = cover ? 150 : splash ? 360 : ad ? 360 : 96, h = cover ? 200 : splash ? 640 : ad ? 120 : 96;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Color.HSBtoRGB((r.path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    /** /apk/NAME: a small APK (a zip naming the app) for the data set's download links. */
    Object apk(Req r) {
        return new Raw("application/vnd.android.package-archive", apk(r.path.substring(4)));
    }

    static byte[] apk(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: stub server\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Luomi ad's landing page: the ad's title and its APK link. */
    Object luomiLanding(Req r) {
        for (StubData.Ad ad : d.ads) {
            if (ad.slot.equals("luomi") && ad.id.equals(r.p("id"))) {
                String apk = "/apk/";
                for (StubData.App app : d.apps) {
                    apk += ("download:" + app.id).equals(ad.link) ? app.fileName + ".apk" : "";
                }
                return html(ad.title, "<p>" + esc(ad.title) + "</p><p><a href=\"" + apk + "\">立即下载</a></p>");
            }
        }
        return html("广告", "<p>广告已下线。</p>");
    }

    static String imageType(byte[] img) {
        return img.length > 1 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png";
    }

    Object initTask(Req r) {
        return html("任务脚本", "<p>任务脚本已加载。</p><script>window.taskReady = true;</script>");
    }

    Object taskCenter(Req r) {
        String head = r.user == null ? "<p>登录后可以查看金币和任务进度。</p>"
                : "<p>" + esc(r.user.nickname) + "，你现在有 " + r.user.coins + " 金币，今天阅读已得 "
                + (StubData.now("yyyyMMdd").equals(r.user.timingDay) ? r.user.timingCoins : 0) + " 金币。</p>";
        return html("任务中心", head + "<ul><li>每阅读" + StubApi.TIMING_SECOND + "秒得" + StubApi.TIMING_COINS
                + "金币，每天最多" + StubApi.TIMING_MAX + "金币</li><li>每天第一次分享得" + StubApi.SHARE_COINS
                + "金币</li><li>好友填写你的邀请码，你得" + StubApi.INVITE_COINS + "金币</li></ul>"
                + "<p><a href=\"freereader://exchange\">一元提现</a></p>"
                + "<p><a href='freereader://request_permission?param={\"call_back\":\"onPushState\"}'>开启通知</a></p>"
                + "<p><a href='freereader://settings_bindwechat?param={\"call_back\":\"onBindWechat\"}'>绑定微信</a></p>");
    }

    Object userProtocol(Req r) {
        return html("用户协议", "<p>欢迎使用本应用。这是本地测试服务器提供的用户协议示例页面。</p>"
                + "<p>你在使用阅读、书架、任务等功能时，应遵守法律法规，不得发布违法内容。</p>");
    }

    Object privacyProtocol(Req r) {
        return html("隐私政策", "<p>这是本地测试服务器提供的隐私政策示例页面。</p>"
                + "<p>测试服务器只在内存中保存手机号、昵称、性别、头像、金币和反馈，服务器停止后这些数据即被清除。</p>");
    }

    Object wallet(Req r) {
        User u = r.user;
        if (u == null) {
            return html("我的钱包", "<p>请先登录。</p>");
        }
        return html("我的钱包", "<p>金币：" + u.coins + "</p><p>可兑换现金：" + String.format("%.2f", u.coins / (double) StubApi.COINS_PER_YUAN)
                + " 元</p><p>兑换比例：" + StubApi.COINS_PER_YUAN + " 金币 = 1 元</p>");
    }

    Object chapters(Req r) {
        Book b = d.books.get(String.valueOf(r.p("id")));
        if (b == null) {
            return html("目录", "<p>没有找到这本书。</p>");
        }
        StringBuilder list = new StringBuilder("<p>" + esc(b.author) + " 著，共 " + b.chapters.size() + " 章</p><ol>");
        for (String[] c : b.chapters) {
            list.append("<li>").append(esc(c[1])).append("</li>");
        }
        return html(b.title, list.append("</ol>").toString());
    }

    Object searchHelp(Req r) {
        return html("找书帮助", "<p>可以输入书名或作者名搜索，输入标签（如“青春”）或分类名（如“玄幻”）可以直接查看对应的书单。</p>");
    }

    Object faqAnswer(Req r) {
        int i = r.num("id", -1);
        if (i < 0 || i >= d.faq.size()) {
            return html("常见问题", "<p>没有找到这个问题。</p>");
        }
        return html(d.faq.get(i)[1], "<p>" + esc(d.faq.get(i)[3]) + "</p>");
    }

    Object invite(Req r) {
        String code = String.valueOf(r.p("code"));
        for (User u : d.users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return html("邀请好友", "<p>" + esc(u.nickname) + " 邀请你一起看书。</p><p>邀请码：<b>" + esc(u.inviteCode) + "</b></p>");
            }
        }
        return html("邀请好友", "<p>邀请码无效。</p>");
    }

    /** Any other h5 page: its path and parameters. */
    Object generic(Req r) {
        StringBuilder body = new StringBuilder("<p>/" + esc(r.path) + "</p><ul>");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            body.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
        }
        return html("页面", body.append("</ul>").toString());
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
