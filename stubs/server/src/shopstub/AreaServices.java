/*
 * Registers the buyer-service routes on the ShopServer and answers them from in-memory state. That
 * state is one JsonObject per account, built lazily by user() from the "services" seed and held in
 * a map keyed by userType_businessId, plus shared article and question arrays; all three are also
 * published in store.areas. Seed lists are read through array(), which returns deep copies, so
 * handlers can edit the copies without changing the seed. The article and question arrays are
 * copied once at registration, and later handlers change those copies in place. Lists are ordered
 * newest first by sortDesc before ShopServer.page slices them, and sign-ins are keyed by
 * "yyyy-MM-dd" strings from dayKey.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of the buyer's service area — messages
 * (MyNewsActivity), help and feedback, study and articles, questions and answers, the daily sign-in with its points,
 * and the wealth overview. Seed data: seed.json "services" (msgCats, messages, helpArticles, feedbackTypes,
 * studyCats, newsCats, articles, askTypes, asks, wealth; a message is its businessId's, the wealth is by businessId, "0" for
 * one without). Replies follow the app's beans: MsgBean (a plain list of
 * MineNtcBean), MsgTypeBean, HelperBean, HelpType, HelpTypeBack, HelpTypeRes, BBsArticleTypesListBean.Data,
 * StudyTopBean, RsCarNewsBean, ListItem, AskListBean, AskDetailBean, AskTypeBean, AskPayData.AskPayBean,
 * AskBaseData, WstsigningetResponseBean, WstsigninsignResponseBean and MyWealth.
 * <p>
 * The screens here read their replies through cn.miritra.yctone.http.ObjectCallback, which counts only bcode "1"
 * as success, or through BeanCallback, which counts "1" and "200": so every success answers Reply.one.
 * <p>
 * Error bcodes: 400 missing or wrong field, 401 not logged in, 404 no such item, 20001 already signed that day,
 * 20002 sign-in date not allowed (future, or a past day without a make-up chance).
 */
public class AreaServices {

    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject seed = store.seed("services").isJsonObject() ? store.seed("services").getAsJsonObject() : new JsonObject();
        // user key (userType_businessId) -> state of that user
        Map<String, JsonObject> users = new HashMap<>();
        JsonArray articles = array(seed, "articles");
        JsonArray asks = array(seed, "asks");
        store.areas.put("services.users", users);
        store.areas.put("services.articles", articles);
        store.areas.put("services.asks", asks);

        // ---- messages ----
        // MyNewsActivity (NewsPresenters.messageCatList): the categories, each with its newest message and unread count.
        server.on("POST", "/mapi/message/cat/list/userType_{t}_userId_{u}.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonArray out = new JsonArray();
            for (JsonElement e : array(seed, "msgCats")) {
                JsonObject cat = e.getAsJsonObject().deepCopy();
                String catId = text(cat, "msgCatId");
                JsonObject newest = null;
                int unread = 0;
                for (JsonElement m : user.getAsJsonArray("messages")) {
                    JsonObject msg = m.getAsJsonObject();
                    if (!catId.equals(text(msg, "msgCatId"))) continue;
                    if (newest == null || Long.parseLong(text(msg, "createTime")) > Long.parseLong(text(newest, "createTime"))) newest = msg;
                    if (!user.getAsJsonObject("read").has(text(msg, "msgId"))) unread++;
                }
                cat.add("_newestMessage", newest == null ? null : newest.deepCopy());
                cat.addProperty("_unReadCount", unread);
                out.add(cat);
            }
            return Reply.one(out);
        });

        // MsgTypeActivity (NewsPresenters.msgDetailList / sysMessPraiseMsg): one category's messages, newest first.
        server.on("POST", "/mapi/message/listByCat/userType_{t}_userId_{u}_msgCat_{c}.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonObject cat = null;
            for (JsonElement e : array(seed, "msgCats"))
                if (req.group(3).equals(text(e.getAsJsonObject(), "msgCatId"))) cat = e.getAsJsonObject().deepCopy();
            if (cat == null) throw new ShopServer.ApiError("404", "没有这个消息分类");
            String period = req.param("msgPeriodType");
            JsonArray items = new JsonArray();
            for (JsonElement m : user.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (!req.group(3).equals(text(msg, "msgCatId"))) continue;
                if (period != null && !period.isEmpty() && !period.equals(text(msg, "msgPeriodType"))) continue;
                items.add(msg.deepCopy());
            }
            sortDesc(items, "createTime");
            JsonObject data = new JsonObject();
            data.add("messageCat", cat);
            data.add("messages", ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
            return Reply.one(data);
        });

        // MyNewsActivity.readByUser: marks every message of the category read.
        server.on("POST", "/mapi/message/readByUser/userType_{t}_userId_{u}_catId_{c}.json", req -> {
            JsonObject user = user(store, seed, users, req);
            for (JsonElement m : user.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (req.group(3).equals(text(msg, "msgCatId"))) user.getAsJsonObject("read").addProperty(text(msg, "msgId"), true);
            }
            return Reply.one(null);
        });

        // MsgAdapter: deletes one message of the user.
        server.on("POST", "/mapi/message/deleteByUserAndMsgId/userType_{t}_userId_{u}_msgId_{m}.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonArray messages = user.getAsJsonArray("messages");
            for (int i = 0; i < messages.size(); i++) {
                if (req.group(3).equals(text(messages.get(i).getAsJsonObject(), "msgId"))) {
                    messages.remove(i);
                    return Reply.one(null);
                }
            }
            throw new ShopServer.ApiError("404", "消息不存在");
        });

        // ---- help and feedback ----
        // HelperActivity (HelperPresenter.helper): the hot help articles.
        server.on("POST", "/mapi/help/article/hot/3.json", req -> Reply.one(array(seed, "helpArticles")));

        // MyHelpBackActivityAFragment: the feedback types.
        server.on("POST", "/mapi/feedback/types.json", req -> Reply.one(array(seed, "feedbackTypes")));

        // MyHelpBackActivityBFragment: the user's earlier feedback, newest first.
        server.on("POST", "/mapi/feedback/list.json", req -> {
            JsonArray list = user(store, seed, users, req).getAsJsonArray("feedback").deepCopy();
            sortDesc(list, "createTime");
            return Reply.one(list);
        });

        // MyHelpBackActivityAFragment (OtherPresenter.feedBackAdd): contact, content, types (ids), images.
        server.on("POST", "/mapi/feedback/add.json", req -> {
            JsonObject user = user(store, seed, users, req);
            String content = req.require("content").trim();
            String contact = req.require("contact").trim();
            if (content.length() > 200) throw new ShopServer.ApiError("400", "反馈内容最多200字");
            JsonElement typeIds = req.data != null && req.data.isJsonObject() ? req.data.getAsJsonObject().get("types") : null;
            if (typeIds == null || !typeIds.isJsonArray() || typeIds.getAsJsonArray().size() == 0)
                throw new ShopServer.ApiError("400", "反馈类型必选");
            JsonArray types = new JsonArray();
            for (JsonElement id : typeIds.getAsJsonArray()) {
                JsonObject type = null;
                for (JsonElement t : array(seed, "feedbackTypes"))
                    if (id.getAsString().equals(text(t.getAsJsonObject(), "id"))) type = t.getAsJsonObject().deepCopy();
                if (type == null) throw new ShopServer.ApiError("400", "没有这个反馈类型: " + id.getAsString());
                type.addProperty("typeValue", type.get("id").getAsInt());
                type.addProperty("createTime", System.currentTimeMillis());
                types.add(type);
            }
            JsonArray feedback = user.getAsJsonArray("feedback");
            JsonObject account = store.user(req);
            JsonObject item = new JsonObject();
            item.addProperty("feedbackId", 5001 + feedback.size());
            item.addProperty("createTime", System.currentTimeMillis());
            item.addProperty("content", content);
            item.addProperty("userType", intOf(text(account, "userType")));
            item.addProperty("userId", intOf(text(account, "businessId")));
            item.addProperty("userName", text(account, "nickName"));
            item.addProperty("replyStatus", 0);
            item.addProperty("contact", contact);
            item.add("types", types);
            JsonArray images = new JsonArray();
            JsonElement sent = req.data.getAsJsonObject().get("images");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement img : sent.getAsJsonArray()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imgPath", img.isJsonObject() ? text(img.getAsJsonObject(), "imgPath") : img.getAsString());
                    image.addProperty("feedbackId", item.get("feedbackId").getAsInt());
                    images.add(image);
                }
            }
            item.add("images", images);
            feedback.add(item);
            JsonObject res = new JsonObject();
            for (String key : new String[]{"userId", "feedbackId", "userType", "content", "contact", "userName"})
                res.add(key, item.get(key));
            return Reply.one(res);
        });

        // ---- study and articles ----
        // StudyHouseActivity / StudyHouseFragmentActivity (StudyPresenter.bbsArticlearticleType): artCatId "1" is the
        // study root (its sub-categories become tabs); a sub-category answers its articles, pageSize a page.
        server.on("POST", "/mapi/bbsArticle/articleType/to_bar_index_page.json", req -> {
            String catId = req.require("artCatId");
            int page = req.intParam("currentPage", 1), size = req.intParam("pageSize", 50);
            JsonArray subCats = new JsonArray();
            for (JsonElement c : array(seed, "studyCats"))
                if (catId.equals(text(c.getAsJsonObject(), "parentId"))) subCats.add(c.deepCopy());
            JsonArray list = articlesOf(articles, catId, users, req, store, seed);
            JsonObject data = new JsonObject();
            data.add("subCats", subCats);
            data.addProperty("count", list.size());
            data.add("articlesList", ShopServer.page(list, page, size).getAsJsonArray("items"));
            data.add("bbsArticleTypesList", new JsonArray());
            return Reply.one(data);
        });

        // CarNewsActivity (HPresenter.bbsArticleCatListParent_2): the news categories; StudyTopBean reads the whole
        // reply, so data is {children}.
        server.on("POST", "/mapi/bbsArticleCat/list/parent_2.json", req -> {
            JsonObject data = new JsonObject();
            data.add("children", array(seed, "newsCats"));
            return Reply.one(data);
        });

        // CarNewsFragmentActivity / SearchResultActivity (HPresenter.bbsArticleListArtCatId*): a category's articles.
        server.on("POST", "/mapi/bbsArticle/list/artCatId_{c}.json", req -> {
            JsonArray list = articlesOf(articles, req.group(1), users, req, store, seed);
            return Reply.one(ShopServer.page(list, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // ArticleDetailActivity: one article (ListItem), counted as viewed.
        server.on("POST", "/mapi/bbsArticle/getApp/articleId_{id}.json", req -> {
            JsonObject article = article(articles, req.group(1));
            article.addProperty("viewNum", article.get("viewNum").getAsInt() + 1);
            return Reply.one(withUser(article, users, req, store, seed));
        });

        // ArticleDetailActivity: a comment (ZYArticleData: content, parentId, toUserId) -> ZYArticleBean.ArticleItem.
        server.on("POST", "/mapi/bbsArticleReply/create/{id}.json", req -> {
            JsonObject account = store.user(req);
            JsonObject article = article(articles, req.group(1));
            String content = req.require("content").trim();
            if (content.isEmpty()) throw new ShopServer.ApiError("400", "评论内容不能为空");
            JsonArray replies = article.has("replies") ? article.getAsJsonArray("replies") : new JsonArray();
            article.add("replies", replies);
            article.addProperty("replyNum", article.get("replyNum").getAsInt() + 1);
            JsonObject reply = new JsonObject();
            reply.addProperty("replyId", 7001 + replies.size());
            reply.addProperty("articleId", article.get("articleId").getAsInt());
            reply.addProperty("parentId", 0);
            reply.addProperty("floor", replies.size() + 1);
            reply.addProperty("userId", intOf(text(account, "businessId")));
            reply.addProperty("userType", intOf(text(account, "userType")));
            reply.addProperty("content", content);
            reply.addProperty("status", 1);
            reply.addProperty("createTime", System.currentTimeMillis());
            reply.addProperty("praiseNum", 0);
            replies.add(reply);
            return Reply.one(reply);
        });

        // ArticleDetailActivity (HPresenter.bbsArticleFavorite): favourite / un-favourite an article.
        server.on("POST", "/mapi/bbsArticleFavorite/favorite.json", req -> favorite(articles, users, req, store, seed, true));
        server.on("POST", "/mapi/bbsArticleFavorite/disFavorite.json", req -> favorite(articles, users, req, store, seed, false));

        // ---- questions and answers ----
        // AnswersActivityFragment (AskPresenter.bbsArticleAskMain): paid questions of artCatId; bizStatus filters
        // (0 open, 100 solved); isMy 1 = the user's own questions (also unpaid ones), isMyReply 1 = those they answered.
        server.on("POST", "/mapi/bbsArticle/articleType/to_cat_index_ask_page.json", req -> {
            JsonObject account = store.user(req);
            String me = text(account, "businessId");
            String cat = req.param("artCatId"), status = req.param("bizStatus");
            boolean mine = "1".equals(req.param("isMy")), myReply = "1".equals(req.param("isMyReply"));
            JsonArray list = new JsonArray();
            int myCount = 0, myReplyCount = 0;
            for (JsonElement e : asks) {
                JsonObject a = e.getAsJsonObject();
                boolean own = me.equals(text(a, "userId"));
                boolean replied = repliedBy(a, me);
                if (own) myCount++;
                if (replied) myReplyCount++;
                if (cat != null && !cat.equals(text(a, "artCatId"))) continue;
                if (mine ? !own : myReply ? !replied : !a.get("paid").getAsBoolean()) continue;
                if (status != null && !status.equals(text(a, "bizStatus"))) continue;
                list.add(askItem(a, me));
            }
            sortDesc(list, "createTime");
            int page = req.intParam("currentPage", 1), size = req.intParam("pageSize", 20);
            JsonObject data = ShopServer.page(list, page, size);
            data.add("articlesList", data.remove("items"));
            data.addProperty("count", list.size());
            data.addProperty("isMyTotalCount", myCount);
            data.addProperty("isMyReplyTotalCount", myReplyCount);
            data.add("askTypes", array(seed, "askTypes"));
            data.add("adList", new JsonArray());
            return Reply.one(data);
        });

        // AnswerDetailActivity (AskPresenter.queryArticleDetail): the question and its answers, split into the
        // user's own (replyList_my) and the others' (replyList_other).
        server.on("POST", "/mapi/bbsArticle/query/query_ask_detail.json", req -> {
            String me = text(store.user(req), "businessId");
            JsonObject a = askState(asks, req.require("articleId"));
            a.addProperty("viewNum", String.valueOf(intOf(text(a, "viewNum")) + 1));
            JsonArray my = new JsonArray(), other = new JsonArray(), all = new JsonArray();
            for (JsonElement r : a.getAsJsonArray("replies")) {
                JsonObject reply = r.getAsJsonObject().deepCopy();
                boolean own = me.equals(text(reply, "userId"));
                reply.addProperty("isMy", own ? 1 : 0);
                reply.addProperty("isMyPriase", reply.has("praisedBy") && reply.remove("praisedBy").getAsJsonObject().has(me) ? 1 : 0);
                (own ? my : other).add(reply);
                all.add(reply);
            }
            JsonObject data = new JsonObject();
            data.add("bbsArticle", askItem(a, me));
            data.add("replyList", all);
            data.add("replyList_my", my);
            data.add("replyList_other", other);
            data.addProperty("totalCount", all.size());
            return Reply.one(data);
        });

        // CommitQuestionActivity (to_article_post_ask): the question types and the reward range.
        server.on("POST", "/mapi/bbsArticle/creat/to_article_post_ask.json", req -> {
            store.user(req);
            JsonObject data = new JsonObject();
            data.add("askTypes", array(seed, "askTypes"));
            data.addProperty("minRewarkConfigs", 0.1);
            data.addProperty("maxRewarkConfigs", 200);
            return Reply.one(data);
        });

        // CommitQuestionActivity (save_article_post_ask): a new question, unpaid until its reward order is paid
        // (the reward order is created here; QuestPayActivity pays it). Reply AskPayData.AskPayBean.
        server.on("POST", "/mapi/bbsArticle/creat/save_article_post_ask.json", req -> {
            JsonObject account = store.user(req);
            String content = req.require("content").trim();
            JsonObject ext = askExt(req, seed, content);
            double reward = ext.has("rewardAmount") ? ext.get("rewardAmount").getAsDouble() : 0;
            if (reward < 0.1 || reward > 200) throw new ShopServer.ApiError("400", "悬赏金额须在0.1~200之间");
            int id = 9001 + asks.size();
            JsonObject a = new JsonObject();
            a.addProperty("articleId", id);
            a.addProperty("artCatId", req.require("artCatId"));
            a.addProperty("articleType", req.intParam("articleType", 3));
            a.addProperty("content", content);
            a.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
            a.addProperty("userId", text(account, "businessId"));
            a.addProperty("userType", text(account, "userType"));
            a.addProperty("userName", text(account, "nickName"));
            a.addProperty("bizStatus", 0);
            a.addProperty("viewNum", "0");
            a.addProperty("createTime", System.currentTimeMillis());
            a.addProperty("askTypeId", ext.get("askTypeId").getAsInt());
            a.addProperty("rewardAmount", reward);
            a.addProperty("paid", false);
            a.addProperty("rewardOrderId", 6001 + asks.size());
            a.add("replies", new JsonArray());
            asks.add(a);
            JsonObject data = new JsonObject();
            data.addProperty("articleId", id);
            data.addProperty("bbsArticleRewardOrderId", a.get("rewardOrderId").getAsInt());
            return Reply.one(data);
        });

        // CommitQuestionActivity in edit mode (edit_article_post_ask): the user's own question (AskTypeBean.bbsArticle,
        // its type as bbsArticleTypes) with the question types and the reward range.
        server.on("POST", "/mapi/bbsArticle/edit/edit_article_post_ask.json", req -> {
            String me = text(store.user(req), "businessId");
            JsonObject a = ownOpenAsk(asks, req.require("articleId"), me);
            JsonObject data = new JsonObject();
            data.add("askTypes", array(seed, "askTypes"));
            data.addProperty("minRewarkConfigs", 0.1);
            data.addProperty("maxRewarkConfigs", 200);
            data.add("bbsArticle", askItem(a, me));
            for (JsonElement t : array(seed, "askTypes"))
                if (text(a, "askTypeId").equals(text(t.getAsJsonObject(), "id"))) data.add("bbsArticleTypes", t);
            return Reply.one(data);
        });

        // CommitQuestionActivity in edit mode (update_article_post_ask): the new content and type of the user's own
        // question while it is open and unanswered; the reward stays. Reply AskPayData.AskPayBean.
        server.on("POST", "/mapi/bbsArticle/edit/update_article_post_ask.json", req -> {
            JsonObject a = ownOpenAsk(asks, req.require("articleId"), text(store.user(req), "businessId"));
            String content = req.require("content").trim();
            JsonObject ext = askExt(req, seed, content);
            a.addProperty("content", content);
            a.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
            a.addProperty("askTypeId", ext.get("askTypeId").getAsInt());
            JsonObject data = new JsonObject();
            data.addProperty("articleId", a.get("articleId").getAsInt());
            data.addProperty("bbsArticleRewardOrderId", a.get("rewardOrderId").getAsInt());
            return Reply.one(data);
        });

        // CommitAnswerActivity (reply_article_detail): an answer (articleId, content; parentId/replyId for a reply
        // to an answer). Only paid, unsolved questions take answers, and not from their asker.
        server.on("POST", "/mapi/bbsArticle/reply/reply_article_detail.json", req -> {
            JsonObject account = store.user(req);
            JsonObject a = askState(asks, req.require("articleId"));
            String content = req.require("content").trim();
            if (content.length() > 400) throw new ShopServer.ApiError("400", "回答最多400字");
            if (!a.get("paid").getAsBoolean()) throw new ShopServer.ApiError("400", "问题尚未发布");
            if (a.get("bizStatus").getAsInt() == 100) throw new ShopServer.ApiError("400", "问题已解决，不能再回答");
            String me = text(account, "businessId");
            if (me.equals(text(a, "userId")) && req.param("parentId") == null)
                throw new ShopServer.ApiError("400", "不能回答自己的问题");
            JsonArray replies = a.getAsJsonArray("replies");
            JsonObject reply = new JsonObject();
            reply.addProperty("replyId", 8001 + replies.size());
            reply.addProperty("articleId", a.get("articleId").getAsInt());
            reply.addProperty("userId", intOf(me));
            reply.addProperty("userType", intOf(text(account, "userType")));
            reply.addProperty("content", content);
            reply.addProperty("createTime", System.currentTimeMillis());
            reply.addProperty("parentId", req.intParam("parentId", 0));
            reply.addProperty("praiseNum", 0);
            reply.add("userBo", askUser(me, text(account, "nickName"), text(account, "userType")));
            replies.add(reply);
            JsonObject data = new JsonObject();
            data.addProperty("code", 0);
            data.addProperty("msg", "回答成功");
            return Reply.one(data);
        });

        // AskAnswerDetailAdapter (createPraise / cancelPraise: articleId, replyId): the user's 赞 on an answer, or its
        // undo; each user counts once (praisedBy). Reply AskBaseData.
        for (String path : new String[]{"/mapi/bbsArticlePraise/createPraise.json", "/mapi/bbsArticlePraise/cancelPraise.json"}) {
            boolean on = path.contains("create");
            server.on("POST", path, req -> {
                String me = text(store.user(req), "businessId");
                JsonObject reply = null;
                for (JsonElement r : askState(asks, req.require("articleId")).getAsJsonArray("replies"))
                    if (req.require("replyId").equals(text(r.getAsJsonObject(), "replyId"))) reply = r.getAsJsonObject();
                if (reply == null) throw new ShopServer.ApiError("404", "回答不存在");
                JsonObject by = reply.has("praisedBy") ? reply.getAsJsonObject("praisedBy") : new JsonObject();
                reply.add("praisedBy", by);
                if (on != by.has(me)) {
                    if (on) by.addProperty(me, true);
                    else by.remove(me);
                    reply.addProperty("praiseNum", reply.get("praiseNum").getAsInt() + (on ? 1 : -1));
                }
                JsonObject data = new JsonObject();
                data.addProperty("code", 0);
                data.addProperty("msg", on ? "点赞成功" : "已取消");
                return Reply.one(data);
            });
        }

        // AskAnswerDetailAdapter (delete_reply: replyId): the user deletes an own answer of an unsolved question, with
        // the replies to it. Reply AskBaseData.
        server.on("POST", "/mapi/bbsArticle/delete/delete_reply.json", req -> {
            String me = text(store.user(req), "businessId"), id = req.require("replyId");
            for (JsonElement e : asks) {
                JsonArray replies = e.getAsJsonObject().getAsJsonArray("replies");
                for (int i = 0; i < replies.size(); i++) {
                    JsonObject r = replies.get(i).getAsJsonObject();
                    if (!id.equals(text(r, "replyId"))) continue;
                    if (!me.equals(text(r, "userId"))) throw new ShopServer.ApiError("400", "只能删除自己的回答");
                    if (e.getAsJsonObject().get("bizStatus").getAsInt() == 100) throw new ShopServer.ApiError("400", "问题已解决，不能删除回答");
                    for (int j = replies.size() - 1; j >= 0; j--)
                        if (j == i || id.equals(text(replies.get(j).getAsJsonObject(), "parentId"))) replies.remove(j);
                    JsonObject data = new JsonObject();
                    data.addProperty("code", 0);
                    data.addProperty("msg", "删除成功");
                    return Reply.one(data);
                }
            }
            throw new ShopServer.ApiError("404", "回答不存在");
        });

        // QuestPayActivity (AskAnswerPresenter.createBbsPay): the payment of a reward order, with the string the SDK of
        // its payType (1 Alipay, 2 WeChat) takes (paymentInfo), as the goods orders' pay request (AreaAfterSale) gives
        // it. Payment stand-in: the order stays unpaid (RsPayData.Data with payStatus 0), so the question is not published.
        server.on("POST", "/mapi/bbsArticle/pay/createBbsPay.json", req -> {
            store.user(req);
            String order = req.require("orderId");
            JsonObject a = null;
            for (JsonElement e : asks) if (order.equals(text(e.getAsJsonObject(), "rewardOrderId"))) a = e.getAsJsonObject();
            if (a == null) throw new ShopServer.ApiError("404", "悬赏订单不存在");
            JsonObject data = new JsonObject();
            data.addProperty("orderId", order);
            data.addProperty("payStatus", 0);
            data.addProperty("payAmount", a.get("rewardAmount").getAsDouble());
            data.addProperty("paymentInfo", AreaAfterSale.sdkPaymentInfo(req.param("payType"), "Q" + order,
                    a.get("rewardAmount").getAsDouble()));
            return Reply.one(data);
        });

        // ---- daily sign-in and points ----
        // IntegralMallSignActivity (getWstsigninget): this month's days, the points account and no advert.
        server.on("POST", "/mapi/wst/signin/get.json", req -> {
            JsonObject user = user(store, seed, users, req);
            Calendar now = Calendar.getInstance();
            int today = now.get(Calendar.DAY_OF_MONTH);
            JsonArray days = new JsonArray();
            for (int d = 1; d <= now.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                JsonObject day = new JsonObject();
                boolean signed = user.getAsJsonObject("signed").has(dayKey(now, d));
                day.addProperty("dayNum", d);
                day.addProperty("isSign", signed ? 1 : 0);
                day.addProperty("isSuppleChance", !signed && d < today && d >= today - 3 ? 1 : 0);
                day.addProperty("getPointNum", SIGN_POINTS);
                days.add(day);
            }
            JsonObject account = new JsonObject();
            account.addProperty("curPoint", String.valueOf(user.get("points").getAsInt()));
            account.addProperty("usedPoint", String.valueOf(user.get("usedPoints").getAsInt()));
            account.addProperty("avator", "");
            JsonObject vo = new JsonObject();
            vo.add("integralAccountVO", account);
            vo.add("signAdvVO", null);
            vo.addProperty("yearInt", now.get(Calendar.YEAR));
            vo.addProperty("monthInt", now.get(Calendar.MONTH) + 1);
            vo.addProperty("dataString", new SimpleDateFormat("yyyy-MM").format(now.getTime()));
            vo.add("dayVOS", days);
            JsonObject data = new JsonObject();
            data.add("singninVO", vo);
            return Reply.one(data);
        });

        // IntegralMallSignActivity (getWstsigninsign): signs the day of signDate (ms): today, or a make-up day of the
        // last three days of this month. A second sign of a day fails with signSuccess false.
        server.on("POST", "/mapi/wst/signin/sign.json", req -> {
            JsonObject user = user(store, seed, users, req);
            long when;
            try {
                when = Long.parseLong(req.require("signDate"));
            } catch (NumberFormatException e) {
                throw new ShopServer.ApiError("400", "签到日期不正确");
            }
            Calendar now = Calendar.getInstance(), day = Calendar.getInstance();
            day.setTimeInMillis(when);
            int today = now.get(Calendar.DAY_OF_MONTH), d = day.get(Calendar.DAY_OF_MONTH);
            JsonObject result = new JsonObject();
            if (day.get(Calendar.YEAR) != now.get(Calendar.YEAR) || day.get(Calendar.MONTH) != now.get(Calendar.MONTH)
                    || d > today || d < today - 3) {
                throw new ShopServer.ApiError("20002", "这一天不能签到");
            }
            String key = dayKey(now, d);
            if (user.getAsJsonObject("signed").has(key)) {
                result.addProperty("signSuccess", false);
                result.addProperty("signFailureMes", "今天已经签到过了");
                result.addProperty("rewardNum", 0);
            } else {
                user.getAsJsonObject("signed").addProperty(key, true);
                user.addProperty("points", user.get("points").getAsInt() + SIGN_POINTS);
                result.addProperty("signSuccess", true);
                result.addProperty("signFailureMes", d == today ? "签到成功" : "补签成功");
                result.addProperty("recordId", user.getAsJsonObject("signed").size());
                result.addProperty("sourceType", d == today ? "1" : "2");
                result.addProperty("rewardNum", SIGN_POINTS);
            }
            JsonObject data = new JsonObject();
            data.add("signResultBO", result);
            return Reply.one(data);
        });

        // ---- wealth ----
        // MyWealthActivity (ProfitPresenter.myWealth): the user's amounts (MyWealth, all strings); total = settled
        // rebate + unsettled rebate + red packets; the coupons are the usable ones the user holds (AreaMine).
        server.on("POST", "/mapi/my/wealth.json", req -> {
            JsonObject w = user(store, seed, users, req).getAsJsonObject("wealth").deepCopy();
            synchronized (store.areas) {
                w.addProperty("couponNum", String.valueOf(AreaMine.usableCount(store, text(store.user(req), "businessId"))));
            }
            w.addProperty("totalAmount", totalAssets(w).toPlainString());
            w.addProperty("curMonth", String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
            return Reply.one(w);
        });
    }

    /** Points of one sign-in. */
    static final int SIGN_POINTS = 5;

    /** The user's total assets as 我的财富 adds them: settled rebate + unsettled rebate + red packets. */
    static BigDecimal totalAssets(JsonObject wealth) {
        BigDecimal total = BigDecimal.ZERO;
        for (String key : new String[]{"settedRebateAmount", "unSettRebateAmount", "userRedPktAmount"})
            total = total.add(new BigDecimal(text(wealth, key)));
        return total;
    }

    /** The state of the request's user (made from the seed at first use, the user's own messages and wealth): messages, read, feedback, favourites, sign-ins, points, wealth. */
    static JsonObject user(Store store, JsonObject seed, Map<String, JsonObject> users, ShopServer.Req req) {
        JsonObject account = store.user(req);
        String key = text(account, "userType") + "_" + text(account, "businessId");
        synchronized (users) {
            JsonObject u = users.get(key);
            if (u == null) {
                u = new JsonObject();
                JsonArray messages = new JsonArray();
                for (JsonElement m : array(seed, "messages"))
                    if (text(m.getAsJsonObject(), "businessId").equals(text(account, "businessId"))) messages.add(m);
                u.add("messages", messages);
                u.add("read", new JsonObject());
                u.add("feedback", new JsonArray());
                u.add("favorites", new JsonObject());
                u.add("signed", new JsonObject());
                u.addProperty("points", intOf(text(account, "score")));
                u.addProperty("usedPoints", 0);
                JsonObject wealth = seed.getAsJsonObject("wealth");
                u.add("wealth", wealth.get(wealth.has(text(account, "businessId")) ? text(account, "businessId") : "0").deepCopy());
                users.put(key, u);
            }
            return u;
        }
    }

    private static JsonArray articlesOf(JsonArray articles, String catId, Map<String, JsonObject> users, ShopServer.Req req,
                                        Store store, JsonObject seed) {
        JsonArray list = new JsonArray();
        for (JsonElement e : articles)
            if (catId.equals(text(e.getAsJsonObject(), "artCatId"))) list.add(withUser(e.getAsJsonObject(), users, req, store, seed));
        sortDesc(list, "createTime");
        return list;
    }

    /** A copy of the article as ListItem, with myFavorite of the request's user (when logged in). */
    private static JsonObject withUser(JsonObject article, Map<String, JsonObject> users, ShopServer.Req req, Store store, JsonObject seed) {
        JsonObject item = article.deepCopy();
        item.remove("replies");
        boolean fav = false;
        if (req.token != null && store.sessions.containsKey(req.token))
            fav = user(store, seed, users, req).getAsJsonObject("favorites").has(text(article, "articleId"));
        item.addProperty("myFavorite", fav ? "1" : "0");
        return item;
    }

    private static JsonObject article(JsonArray articles, String id) {
        for (JsonElement e : articles) if (id.equals(text(e.getAsJsonObject(), "articleId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "文章不存在");
    }

    private static Object favorite(JsonArray articles, Map<String, JsonObject> users, ShopServer.Req req, Store store,
                                   JsonObject seed, boolean on) {
        JsonObject favorites = user(store, seed, users, req).getAsJsonObject("favorites");
        String id = text(article(articles, req.require("articleId")), "articleId");
        if (on) favorites.addProperty(id, true);
        else favorites.remove(id);
        return Reply.one(null);
    }

    /** The stored question (state, not a copy); 404 when there is none. */
    private static JsonObject askState(JsonArray asks, String id) {
        for (JsonElement e : asks) if (id.equals(text(e.getAsJsonObject(), "articleId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "问题不存在");
    }

    /** The user's own question while it can be edited (unsolved, no answers); 400 otherwise. */
    /** The question's type and reward part (bbsArticeExtAsk), once the content and the type are checked. */
    private static JsonObject askExt(ShopServer.Req req, JsonObject seed, String content) {
        if (content.length() > 200) throw new ShopServer.ApiError("400", "问题内容最多200字");
        JsonObject ext = req.data.getAsJsonObject().has("bbsArticeExtAsk")
                ? req.data.getAsJsonObject().getAsJsonObject("bbsArticeExtAsk") : null;
        if (ext == null || !ext.has("askTypeId")) throw new ShopServer.ApiError("400", "请先选择问题类型");
        boolean typeFound = false;
        for (JsonElement t : array(seed, "askTypes"))
            typeFound |= ext.get("askTypeId").getAsString().equals(text(t.getAsJsonObject(), "id"));
        if (!typeFound) throw new ShopServer.ApiError("400", "没有这个问题类型");
        return ext;
    }

    private static JsonObject ownOpenAsk(JsonArray asks, String id, String me) {
        JsonObject a = askState(asks, id);
        if (!me.equals(text(a, "userId"))) throw new ShopServer.ApiError("400", "只能编辑自己的问题");
        if (a.get("bizStatus").getAsInt() == 100 || a.getAsJsonArray("replies").size() > 0)
            throw new ShopServer.ApiError("400", "问题已有回答，不能编辑");
        return a;
    }

    private static boolean repliedBy(JsonObject a, String me) {
        for (JsonElement r : a.getAsJsonArray("replies")) if (me.equals(text(r.getAsJsonObject(), "userId"))) return true;
        return false;
    }

    /** AskListItem of a stored question, seen by user me. */
    private static JsonObject askItem(JsonObject a, String me) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"articleId", "artCatId", "articleType", "content", "title", "userId", "userType",
                "bizStatus", "viewNum", "createTime"})
            item.add(key, a.get(key));
        JsonArray replies = a.getAsJsonArray("replies");
        item.addProperty("replyNum", String.valueOf(replies.size()));
        item.addProperty("replyTotalNum", replies.size());
        if (replies.size() > 0) {
            JsonObject last = replies.get(replies.size() - 1).getAsJsonObject();
            item.addProperty("lastReplyUserId", text(last, "userId"));
            item.addProperty("lastReplyContent", text(last, "content"));
            item.addProperty("lastReplyUserName", last.has("userBo") ? text(last.getAsJsonObject("userBo"), "userName") : "");
        }
        item.addProperty("isMy", me.equals(text(a, "userId")) ? 1 : 0);
        JsonObject ext = new JsonObject();
        ext.addProperty("articleId", a.get("articleId").getAsInt());
        ext.addProperty("askTypeId", a.get("askTypeId").getAsInt());
        ext.addProperty("rewardAmount", a.get("rewardAmount").getAsDouble());
        ext.addProperty("isAdopt", a.get("bizStatus").getAsInt() == 100 ? 1 : 0);
        item.add("bbsArticeExtAsk", ext);
        item.add("userBo", askUser(text(a, "userId"), text(a, "userName"), text(a, "userType")));
        return item;
    }

    private static JsonObject askUser(String id, String name, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", intOf(id));
        u.addProperty("userName", name);
        u.addProperty("userType", intOf(type));
        u.addProperty("userTypeName", "2".equals(type) ? "汽修厂" : "门店");
        u.addProperty("avatar", "");
        return u;
    }

    private static String dayKey(Calendar month, int day) {
        return String.format("%d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    /** Sorts a list of objects by a field, largest first (numbers as numbers, else as text). */
    private static void sortDesc(JsonArray list, String key) {
        java.util.List<JsonElement> items = new java.util.ArrayList<>();
        list.forEach(items::add);
        items.sort((x, y) -> {
            String a = text(x.getAsJsonObject(), key), b = text(y.getAsJsonObject(), key);
            if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
            try {
                return new BigDecimal(b).compareTo(new BigDecimal(a));
            } catch (NumberFormatException e) {
                return b.compareTo(a);
            }
        });
        while (list.size() > 0) list.remove(0);
        items.forEach(list::add);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int intOf(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
