/*
 * Turns server JSON into the app's beans: catalog menus into a flat JSONObject list, schedules
 * into Order rows, lineups into a Roster, chat rooms and topics into Talk objects with Album hosts
 * and Photo albums, and banner ads into Team objects. The parsers share no state: a caller hands
 * over a JSONArray or JSONObject and gets back a newly built list or object. Schedule and
 * topic-group results are flat lists in which a header row of type 0 comes before its item rows of
 * type 1. The parsers differ on bad input: some skip the entry, some keep what was parsed so far,
 * and some return null.
 */
package com.lanrevia.talkball.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Location;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.bean.Roster;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.bean.Team;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDataParser {
    /**
     * Holds the single instance, created on first use. Only loadChatRooms needs it; every other
     * parser is static.
     */
    private static JsonDataParser instance = null;

    private JsonDataParser() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JsonDataParser getInstance() {
        if (instance == null) {
            instance = new JsonDataParser();
        }
        return instance;
    }

    /**
     * Flattens catalogs into one list: a summary row for each catalog, followed by that catalog's
     * menu objects. For example, [{"catelog":"A","menu":[m1,m2]},{"catelog":"B"}] gives [summary
     * A, m1, m2, summary B], and m1 and m2 are tagged with catelog_id "0".
     */
    public static ArrayList<JSONObject> parseCatalogs(String jsonData) {
        ArrayList<JSONObject> allCatalogs = new ArrayList<>();
        try {
            JSONArray jsonCatalogs = new JSONArray(jsonData);
            for (int i = 0; i < jsonCatalogs.length(); i++) {
                JSONObject jsonCatalog = jsonCatalogs.getJSONObject(i);
                JSONObject jsonCatalogSummary = new JSONObject();
                // The summary row gets placeholder id and event_id "-1" and an empty logo. Only
                // its title comes from the input, under the "catelog" key.
                jsonCatalogSummary.put("id", "-1");
                jsonCatalogSummary.put("event_id", "-1");
                jsonCatalogSummary.put("logo", "");
                jsonCatalogSummary.put("title", JsonUtils.optStringFromObject(jsonCatalog,
                    "catelog", ""));
                allCatalogs.add(jsonCatalogSummary);

                // A catalog without a "menu" array contributes only its summary row.
                JSONArray catalogMenus = JsonUtils.optJSONArrayFromObject(jsonCatalog, "menu",
                    null);
                if (catalogMenus != null) {
                    for (int j = 0; j < catalogMenus.length(); j++) {
                        JSONObject catalogMenu = catalogMenus.getJSONObject(j);
                        // Each menu row is the input's own JSONObject, changed in place to carry
                        // its catalog's position as a string: "0" for the first catalog, "1" for
                        // the second, and so on.
                        catalogMenu.put("catelog_id", String.valueOf(i));
                        allCatalogs.add(catalogMenu);
                    }
                }
            }
            return allCatalogs;
        } catch (JSONException e) {
            // A JSONException, for example jsonData not being an array or a menu entry not being
            // an object, ends parsing. The rows added up to that point are still returned.
            e.printStackTrace();
            return allCatalogs;
        }
    }

    /**
     * Builds a flat list from day entries. Each day gives a header Order of type 0, with its
     * gameTime set from "date" and its liveDesc from "week". The header is followed by one Order
     * of type 1 for each game of that day.
     */
    public static List<Order> parseSchedule(final JSONArray jsonData) {
        List<Order> orderList = new ArrayList<>();
        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject jsonDay;
            try {
                jsonDay = jsonData.getJSONObject(i);
            } catch (JSONException e) {
                // A day entry that is not a JSON object is skipped, and the remaining days are
                // still parsed.
                continue;
            }
            // 日期
            Order day = new Order();
            day.setType(0);
            day.setGameTime(JsonUtils.optStringFromObject(jsonDay, "date", ""));
            day.setLiveDesc(JsonUtils.optStringFromObject(jsonDay, "week", ""));
            // The day row is added before its games are checked.
            orderList.add(day);
            // 当天的比赛
            JSONArray jsonGames = JsonUtils.optJSONArrayFromObject(jsonDay, "games", null);
            if (jsonGames == null) {
                // When "games" is absent the day row is taken out again. So a day appears only if
                // it has a games array, and a day with an empty array still shows as a header with
                // no games.
                orderList.remove(day);
                continue;
            }
            for (int j = 0; j < jsonGames.length(); j++) {
                JSONObject jsonGame;
                try {
                    jsonGame = jsonGames.getJSONObject(j);
                } catch (JSONException e) {
                    // A game entry that is not an object is skipped alone; the other games of the
                    // day are kept.
                    continue;
                }
                Order game = new Order();
                game.setType(1);
                // Every game field is read through JsonUtils.optStringFromObject with a default
                // value. This call sits outside any try, so it throws no checked JSONException. A
                // missing key therefore gives that field's default instead of dropping the game,
                // e.g. game_state falls back to "0".
                game.setGameId(JsonUtils.optStringFromObject(jsonGame, "game_id", "0"));
                game.setTeam1Id(JsonUtils.optStringFromObject(jsonGame, "team1_id", "-1"));
                game.setTeam2Id(JsonUtils.optStringFromObject(jsonGame, "team2_id", "-1"));
                game.setImage1Url(JsonUtils.optStringFromObject(jsonGame, "image1_url", ""));
                game.setImage2Url(JsonUtils.optStringFromObject(jsonGame, "image2_url", ""));
                game.setTeam1Name(JsonUtils.optStringFromObject(jsonGame, "team1_name", ""));
                game.setTeam2Name(JsonUtils.optStringFromObject(jsonGame, "team2_name", ""));
                game.setTeam1Score(JsonUtils.optStringFromObject(jsonGame, "team1_score", ""));
                game.setTeam2Score(JsonUtils.optStringFromObject(jsonGame, "team2_score", ""));
                game.setRound(JsonUtils.optStringFromObject(jsonGame, "round", ""));
                game.setGameState(JsonUtils.optStringFromObject(jsonGame, "game_state", "0"));
                game.setGameDesc(JsonUtils.optStringFromObject(jsonGame, "game_desc", ""));
                game.setLiveUrl(JsonUtils.optStringFromObject(jsonGame, "live_url", ""));
                game.setIsLive(JsonUtils.optStringFromObject(jsonGame, "is_live", "0"));
                game.setLiveStartTime(JsonUtils.optStringFromObject(jsonGame, "live_starttime", ""));
                game.setLiveEndTime(JsonUtils.optStringFromObject(jsonGame, "live_endtime", ""));
                game.setLiveState(JsonUtils.optStringFromObject(jsonGame, "live_state", "0"));
                game.setLiveDesc(JsonUtils.optStringFromObject(jsonGame, "live_desc", ""));
                game.setGameTime(JsonUtils.optStringFromObject(jsonGame, "game_time", ""));
                game.setCommentCount(JsonUtils.optStringFromObject(jsonGame, "commont_count", "0"));
                game.setOnlineNum(JsonUtils.optStringFromObject(jsonGame, "online_num", ""));
                game.setReserveNum(JsonUtils.optStringFromObject(jsonGame, "reserve_num", ""));
                orderList.add(game);
            }
        }
        return orderList;
    }

    /**
     * Reads one team's lineup with the strict org.json getters. Any missing key or wrong type
     * throws a JSONException, which is caught and printed, and the Roster is still returned.
     */
    public static Roster parseTeamLineup(JSONObject jsonLineup) {
        Roster roster = new Roster();
        try {
            String teamName = jsonLineup.getString("team_name");
            String teamForm = jsonLineup.getString("team_form");
            String clothesUrl = jsonLineup.getString("clothes_url");
            String clothesColor = jsonLineup.getString("clothes_color");

            JSONArray firstList = jsonLineup.getJSONArray("first_list");
            List<Location> firstRoster = new ArrayList<>();
            for (int index = 0; index < firstList.length(); index++) {
                Location member = new Location();

                JSONObject jsonMember = firstList.getJSONObject(index);
                String memberName = jsonMember.getString("name");
                String memberNum = jsonMember.getString("number");
                String memberRole = jsonMember.getString("role");
                double coordX = jsonMember.getDouble("x");
                double coordY = jsonMember.getDouble("y");
                // Starters' y coordinates are flipped, so a y of 0.2 is stored as 0.8. Bench
                // players keep the y value they were sent with.
                coordY = 1 - coordY;

                member.setName(memberName);
                member.setNumber(memberNum);
                member.setRole(memberRole);
                member.setX(coordX);
                member.setY(coordY);
                firstRoster.add(member);
            }

            JSONArray benchList = jsonLineup.getJSONArray("bench_list");
            List<Location> benchRoster = new ArrayList<>();
            for (int index = 0; index < benchList.length(); index++) {
                Location member = new Location();

                // Bench entries are fetched with get and a cast, unlike the starters, which use
                // getJSONObject.
                JSONObject jsonMember = (JSONObject) benchList.get(index);
                String memberName = jsonMember.getString("name");
                String memberNum = jsonMember.getString("number");
                String memberRole = jsonMember.getString("role");
                double coordX = jsonMember.getDouble("x");
                double coordY = jsonMember.getDouble("y");

                member.setName(memberName);
                member.setNumber(memberNum);
                member.setRole(memberRole);
                member.setX(coordX);
                member.setY(coordY);
                benchRoster.add(member);
            }

            // The roster setters run only after both lists are fully built. If any read fails, the
            // returned Roster stays exactly as its constructor left it, with no partial lineup.
            roster.setTeamName(teamName);
            roster.setTeamForm(teamForm);
            roster.setClothesUrl(clothesUrl);
            roster.setClothesColor(clothesColor);
            roster.setFirstList(firstRoster);
            roster.setBenchList(benchRoster);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roster;
    }

    /**
     * Reads the "author" array into one Talk. Each element's fields are written onto the same
     * object, so with several elements the last one wins. An empty array returns a Talk with
     * nothing set. Any JSONException, including a missing key in any element, host or photo,
     * returns null instead.
     */
    public static Talk parseChatRoom(JSONObject response) {
        Talk chatRoom = new Talk();
        try {
            JSONArray chatRoomArr = response.getJSONArray("author");
            for (int i = 0; i < chatRoomArr.length(); i++) {
                chatRoom.setId(chatRoomArr.getJSONObject(i).getString("id"));
                chatRoom.setGroupType(chatRoomArr.getJSONObject(i).getString("group_type"));
                chatRoom.setMatchId(chatRoomArr.getJSONObject(i).getString("topic_id"));
                chatRoom.setHxGroupId(chatRoomArr.getJSONObject(i).getString("hx_groupid"));
                chatRoom.setOwner(chatRoomArr.getJSONObject(i).getString("owner"));
                chatRoom.setUserId(chatRoomArr.getJSONObject(i).getString("userid"));
                chatRoom.setTitle(chatRoomArr.getJSONObject(i).getString("title"));
                chatRoom.setDesc(chatRoomArr.getJSONObject(i).getString("desc"));
                chatRoom.setIsAuthor(chatRoomArr.getJSONObject(i).getString("is_author"));
                chatRoom.setIsPublic(chatRoomArr.getJSONObject(i).getString("is_public"));
                chatRoom.setIsApproval(chatRoomArr.getJSONObject(i).getString("is_approval"));
                chatRoom.setMaxNum(chatRoomArr.getJSONObject(i).getString("maxnum"));
                chatRoom.setAddTime(chatRoomArr.getJSONObject(i).getString("add_time"));
                chatRoom.setStatus(chatRoomArr.getJSONObject(i).getString("status"));
                chatRoom.setHxUsername(chatRoomArr.getJSONObject(i).getString("hx_username"));
                chatRoom.setOnlineNum(chatRoomArr.getJSONObject(i).getString("online_num"));
                chatRoom.setEntered(chatRoomArr.getJSONObject(i).getString("entered"));

                // The hosts come from the "zhubo" array and are stored with setHosts. Every host
                // needs all twelve profile keys and an "album" array, or the whole parse fails.
                JSONArray members = chatRoomArr.getJSONObject(i).getJSONArray("zhubo");
                List<Album> author = new ArrayList<>();
                for (int j = 0; j < members.length(); j++) {
                    Album host = new Album();
                    JSONObject hostInfo = members.getJSONObject(j);
                    host.setAccount(hostInfo.getString("account"));
                    host.setMemberLogo(hostInfo.getString("member_logo"));
                    host.setEmail(hostInfo.getString("email"));
                    host.setMobilePhone(hostInfo.getString("mobile_phone"));
                    host.setNickName(hostInfo.getString("nick_name"));
                    host.setHxUsername(hostInfo.getString("hx_username"));
                    host.setSex(hostInfo.getString("sex"));
                    host.setAddress(hostInfo.getString("address"));
                    host.setSignature(hostInfo.getString("signiture"));
                    host.setBirthday(hostInfo.getString("birthday"));
                    host.setEducation(hostInfo.getString("education"));
                    host.setIncome(hostInfo.getString("income"));

                    JSONArray jsonAlbum = hostInfo.getJSONArray("album");
                    List<Photo> album = new ArrayList<>();
                    for (int k = 0; k < jsonAlbum.length(); k++) {
                        // Each Photo is built with the Album it belongs to, so a photo can refer
                        // back to its owner.
                        Photo photo = new Photo(host);
                        JSONObject photoInfo = jsonAlbum.getJSONObject(k);
                        photo.setThumbUrl(photoInfo.getString("img_thumb_url"));
                        photo.setImgUrl(photoInfo.getString("img_url"));
                        album.add(photo);
                    }

                    host.setPhotos(album);
                    author.add(host);
                }
                chatRoom.setHosts(author);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            chatRoom = null;
        }
        return chatRoom;
    }

    /**
     * Builds a flat list of topic groups. For each group there is a header Talk of type 0 with its
     * date and week, then one Talk of type 1 for each topic, which copies the group's date and
     * week.
     */
    public static List<Talk> parseTopicGroups(final JSONArray jsonData) {
        List<Talk> hotTopicGroups = new ArrayList<>();
        for (int i = 0; i < jsonData.length(); i++) {
            try {
                // The try is per group. If a read fails partway through, the header and the topics
                // already added stay in the list, the rest of that group is skipped, and parsing
                // goes on with the next group.
                JSONObject jsonTopicGroup = jsonData.getJSONObject(i);
                // Topic group info
                Talk topicGroup = new Talk();
                String date = jsonTopicGroup.getString("date");
                String week = jsonTopicGroup.getString("week");
                topicGroup.setDate(date);
                topicGroup.setWeek(week);
                topicGroup.setType(0);
                hotTopicGroups.add(topicGroup);
                // Array of the topics of this group
                JSONArray jsonTopicArr = jsonTopicGroup.getJSONArray("topics");
                // Topics
                for (int index = 0; index < jsonTopicArr.length(); index++) {
                    Talk topic = new Talk();
                    JSONObject jsonTopic = jsonTopicArr.getJSONObject(index);
                    // Topic info
                    topic.setType(1);
                    topic.setDate(date);
                    topic.setWeek(week);
                    topic.setTopicId(jsonTopic.getString("topic_id"));
                    topic.setDesc(jsonTopic.getString("zhibo_desc"));
                    topic.setZhiboState(jsonTopic.getString("zhibo_state"));
                    topic.setPosterUrl(jsonTopic.getString("poster_url"));
                    topic.setTopicOnlineNum(jsonTopic.getString("online_num"));
                    topic.setReserveNum(jsonTopic.getString("reserve_num"));
                    topic.setStartTime(jsonTopic.getString("start_time"));
                    topic.setEndTime(jsonTopic.getString("end_time"));
                    topic.setTitle(jsonTopic.getString("title"));
                    topic.setTypeTitle(jsonTopic.getString("type_title"));
                    // Array of the members of the topic
                    JSONArray jsonMemberArr = jsonTopic.getJSONArray("zhubo");
                    // Full is set from the host count: 1 host means true, exactly 2 means false,
                    // and 0 or 3 or more also means true.
                    if (jsonMemberArr.length() == 1) {
                        topic.setFull(true);
                    } else if (jsonMemberArr.length() == 2) {
                        topic.setFull(false);
                    } else {
                        topic.setFull(true);
                    }
                    // Members of the topic
                    List<Album> members = new ArrayList<>();
                    // Only nine profile fields are read for each member here. Birthday, education,
                    // income and album photos are not set, unlike the host parsing in
                    // parseChatRoom and parseLiveTopics.
                    for (int j = 0; j < jsonMemberArr.length(); j++) {
                        JSONObject jsonMember = jsonMemberArr.getJSONObject(j);
                        Album member = new Album();
                        member.setAccount(jsonMember.getString("account"));
                        member.setAddress(jsonMember.getString("address"));
                        member.setEmail(jsonMember.getString("email"));
                        member.setMemberLogo(jsonMember.getString("member_logo"));
                        member.setMobilePhone(jsonMember.getString("mobile_phone"));
                        member.setNickName(jsonMember.getString("nick_name"));
                        member.setSex(jsonMember.getString("sex"));
                        member.setHxUsername(jsonMember.getString("hx_username"));
                        member.setSignature(jsonMember.getString("signiture"));
                        members.add(member);
                    }
                    // The hosts are stored with setMembers, which is the list HostClickListener
                    // reads from index 1.
                    topic.setMembers(members);
                    hotTopicGroups.add(topic);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hotTopicGroups;
    }

    /**
     * Merges the topics of every group into one list with no header rows. Type, date and week are
     * left unset on each Talk. Every key is read strictly, and a single JSONException anywhere
     * discards the whole result.
     */
    public static List<Talk> parseLiveTopics(JSONArray jArrayLive) {
        List<Talk> topcis = new ArrayList<>();
        try {
            for (int i = 0; i < jArrayLive.length(); i++) {
                JSONObject jsonObject = jArrayLive.getJSONObject(i);
                JSONArray topicsArr = jsonObject.getJSONArray("topics");
                for (int j = 0; j < topicsArr.length(); j++) {
                    JSONObject topicObj = topicsArr.getJSONObject(j);
                    Talk topic = new Talk();
                    topic.setTopicId(topicObj.getString("topic_id"));
                    topic.setPosterUrl(topicObj.getString("poster_url"));
                    topic.setTitle(topicObj.getString("title"));
                    topic.setZhiboState(topicObj.getString("zhibo_state"));
                    topic.setDesc(topicObj.getString("zhibo_desc"));
                    topic.setStartTime(topicObj.getString("start_time"));
                    topic.setEndTime(topicObj.getString("end_time"));
                    topic.setTopicOnlineNum(topicObj.getString("online_num"));
                    topic.setReserveNum(topicObj.getString("reserve_num"));
                    topic.setTypeTitle(topicObj.getString("type_title"));

                    JSONArray zhuboArr = topicObj.getJSONArray("zhubo");
                    // Here a topic counts as full only when it has exactly 2 hosts; any other
                    // count, including 0, 1 or 3, gives false.
                    if (zhuboArr.length() == 2) {
                        topic.setFull(true);
                    } else {
                        topic.setFull(false);
                    }
                    List<Album> members = new ArrayList<>();
                    for (int k = 0; k < zhuboArr.length(); k++) {
                        JSONObject zhuboObj = zhuboArr.getJSONObject(k);
                        Album album = new Album();
                        album.setAccount(zhuboObj.getString("account"));
                        album.setMemberLogo(zhuboObj.getString("member_logo"));
                        album.setEmail(zhuboObj.getString("email"));
                        album.setMobilePhone(zhuboObj.getString("mobile_phone"));
                        album.setNickName(zhuboObj.getString("nick_name"));
                        album.setHxUsername(zhuboObj.getString("hx_username"));
                        album.setSex(zhuboObj.getString("sex"));
                        album.setAddress(zhuboObj.getString("address"));
                        album.setSignature(zhuboObj.getString("signiture"));
                        album.setBirthday(zhuboObj.getString("birthday"));
                        album.setEducation(zhuboObj.getString("education"));
                        album.setIncome(zhuboObj.getString("income"));

                        JSONArray albumArr = zhuboObj.getJSONArray("album");
                        List<Photo> photos = new ArrayList<>();
                        for (int m = 0; m < albumArr.length(); m++) {
                            // As in parseChatRoom, each Photo is built with its owning Album.
                            Photo photo = new Photo(album);
                            JSONObject albumObj = albumArr.getJSONObject(m);
                            photo.setThumbUrl(albumObj.getString("img_thumb_url"));
                            photo.setImgUrl(albumObj.getString("img_url"));
                            photos.add(photo);
                        }
                        album.setPhotos(photos);
                        members.add(album);
                    }
                    topic.setMembers(members);
                    topcis.add(topic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the method returns null rather than the topics parsed so far, and it logs
            // the exception's text.
            topcis = null;
            Log.e("*************", e.toString());
        }
        return topcis;
    }

    /**
     * Parse data for banner ads
     */
    public static List<Team> parseAds(final JSONArray jsonData) {
        // A null array returns null, while an empty array returns an empty list. Each ad is parsed
        // in its own try.
        if (jsonData != null) {
            List<Team> ads = new ArrayList<>();
            for (int i = 0; i < jsonData.length(); i++) {
                Team ad = new Team();
                try {
                    JSONObject jsonAd = jsonData.getJSONObject(i);
                    ad.setId(jsonAd.getInt("id"));
                    ad.setBgUrl(jsonAd.getString("ads_bg_url"));
                    ad.setHeadUrl(jsonAd.getString("ads_head_url"));
                    ad.setName(jsonAd.getString("ads_name"));
                    ad.setTitle(jsonAd.getString("ads_title"));
                    ad.setUrl(jsonAd.getString("ads_url"));
                    ad.setStartTime(jsonAd.getString("ads_start_time"));
                    ad.setEndTime(jsonAd.getString("ads_end_time"));
                    ad.setCreateTime(jsonAd.getString("crate_time"));
                    ad.setStatus(jsonAd.getString("status"));
                    ad.setApplyUrl(jsonAd.getString("apply_url"));

                    // An ad is added only after all eleven fields are read. An entry with any
                    // missing or wrongly typed key is left out, and the ads after it are still
                    // parsed.
                    ads.add(ad);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return ads;
        }
        return null;
    }

    /**
     * Parse data for chat rooms
     */
    private static List<Talk> parseChatRoomList(final JSONArray jsonData) {
        // Builds chat room Talks leniently. An entry that is not an object is skipped, each Talk
        // is of type 1, and every field falls back to a default, e.g. maxnum "2000", is_public "1"
        // and entered "N".
        List<Talk> chatRooms = new ArrayList<Talk>();
        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject jsonChatRoom;
            try {
                jsonChatRoom = jsonData.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            Talk chatRoom = new Talk();
            chatRoom.setType(1);
            chatRoom.setId(JsonUtils.optStringFromObject(jsonChatRoom, "id", ""));
            chatRoom.setGroupType(JsonUtils.optStringFromObject(jsonChatRoom, "group_type", ""));
            chatRoom.setMatchId(JsonUtils.optStringFromObject(jsonChatRoom, "match_id", ""));
            chatRoom.setHxGroupId(JsonUtils.optStringFromObject(jsonChatRoom, "hx_groupid", ""));
            chatRoom.setHxUsername(JsonUtils.optStringFromObject(jsonChatRoom, "hx_username", ""));
            chatRoom.setOwner(JsonUtils.optStringFromObject(jsonChatRoom, "owner", ""));
            chatRoom.setTitle(JsonUtils.optStringFromObject(jsonChatRoom, "title", ""));
            chatRoom.setDesc(JsonUtils.optStringFromObject(jsonChatRoom, "desc", ""));
            chatRoom.setIsAuthor(JsonUtils.optStringFromObject(jsonChatRoom, "is_author", "0"));
            chatRoom.setIsPublic(JsonUtils.optStringFromObject(jsonChatRoom, "is_public", "1"));
            chatRoom.setIsApproval(JsonUtils.optStringFromObject(jsonChatRoom, "is_approval", "0"));
            chatRoom.setMaxNum(JsonUtils.optStringFromObject(jsonChatRoom, "maxnum", "2000"));
            // A missing add_time defaults to the current time, formatted as "yyyy-MM-dd HH:mm:ss".
            chatRoom.setAddTime(JsonUtils.optStringFromObject(jsonChatRoom, "add_time", DateUtils2
                .formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
            chatRoom.setEntered(JsonUtils.optStringFromObject(jsonChatRoom, "entered", "N"));
            chatRoom.setOnlineNum(JsonUtils.optStringFromObject(jsonChatRoom, "online_num", "0"));

            JSONArray jsonMembers = JsonUtils.optJSONArrayFromObject(jsonChatRoom, "zhubo", null);
            // When "zhubo" is absent or empty, the host username is never set and stays at the
            // Talk's initial value.
            if (jsonMembers != null && jsonMembers.length() > 0) {
                for (int j = 0; j < jsonMembers.length(); j++) {
                    JSONObject jsonMember;
                    try {
                        jsonMember = jsonMembers.getJSONObject(j);
                    } catch (JSONException e) {
                        continue;
                    }
                    // This runs for each member and overwrites the value each time, so the last
                    // member's hx_username is kept. For example, with two hosts the second one's
                    // username ends up on the room.
                    chatRoom.setHostUsername(JsonUtils.optStringFromObject(jsonMember, "hx_username", ""));
                }
            }

            chatRooms.add(chatRoom);
        }
        return chatRooms;
    }

    /**
     * Reads the "author" array from a response. A missing or empty array returns an empty list.
     * Otherwise the rooms are parsed leniently and copied into a new list, which the caller owns.
     */
    public final List<Talk> loadChatRooms(JSONObject result, boolean isRefresh) {
        List<Talk> chatRoomList = new ArrayList<>();
        JSONArray jsonArray = JsonUtils.optJSONArrayFromObject(result, "author", null);
        if (jsonArray == null || jsonArray.length() == 0) {
            return chatRoomList;
        }

        List<Talk> list = parseChatRoomList(jsonArray);
        chatRoomList.addAll(list);
        return chatRoomList;
    }
}
