/*
 * Holds one user's profile, filled from a server JSON object by fromObject, along with the user's
 * lists: subscribers, forum entry and product bookmarks, orders, notifications and message
 * threads. The simplest network methods pass this object and the caller's callback straight to the
 * shared G.request client. The others wrap the callback so that, on success, fields or lists are
 * updated before the raw response reaches the caller; on error they only log and forward. Lists
 * are merged by equality, replacing an equal element in place or appending a new one, and are then
 * sorted. String setters map server codes onto the nested enums, and display getters turn those
 * enums into resource strings. fromObject reads G.currentUser, so the logged-in user must exist
 * before any User is built from JSON.
 */
package com.obraren.yes.qqb.user;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.Log;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.message.Message;
import com.obraren.yes.qqb.message.MessageThread;
import com.obraren.yes.qqb.notification.BaseNotification;
import com.obraren.yes.qqb.notification.ForumEntryCommentNotification;
import com.obraren.yes.qqb.notification.ForumEntryLikeNotification;
import com.obraren.yes.qqb.notification.UserSubscriptionNotification;
import com.obraren.yes.qqb.transaction.ShoppingCartOrder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements ObjectInterface so a user can be handled like other app objects: the generic getters
 * expose its id, nickname, icon code and image codes, and it has no parent or child.
 */
public class User implements ObjectInterface {

    /**
     * Log tag for the Log.d and G.e calls below; it is an instance field, so every User carries
     * its own copy.
     */
    String TAG = "User";
    /**
     * Empty until a constructor, fromObject, create or register sets it; equals and hashCode
     * depend on this value alone.
     */
    private String id = "";
    private String token = "";
    private String password = "";
    private String icon_code = "";
    private ArrayList<String> image_codes = new ArrayList<>();
    private String nickname = "";
    private String email = "";
    private String phone = "";
    private String phone_contact = "";
    /**
     * Both genders default to X, the same value the string setters fall back to for unrecognised
     * input.
     */
    private Gender gender = Gender.X;
    private Gender target_gender = Gender.X;
    private int level = 0;
    private String level_title = "";
    /**
     * current_level and next_level stay null unless fromObject runs for the logged-in user, so for
     * any other user they must be null-checked before use.
     */
    private UserLevel current_level;
    private UserLevel next_level;
    private int credit = 0;
    private int city_id = 0;
    private boolean showContact = false;
    private String qq = "";
    private String wechat = "";
    private String autograph = "";
    /**
     * Defaults to the moment the object is built, so getAge returns 0 until a real birth date is
     * set.
     */
    private Date dob = new Date();
    private int height = 0;
    private double weight = 0;
    private EducationLevel education_level = EducationLevel.X;
    private String occupation = "";
    private RelationshipStatus relationship_status = RelationshipStatus.X;
    private String delivery_address = "";
    private String delivery_postal_code = "";
    private String delivery_name = "";
    private String delivery_phone = "";

    /**
     * Stored exactly as read from the server's subscribed field; this class never interprets the
     * number.
     */
    private int subscribed = 0;

    private ArrayList<User> subscribers = new ArrayList<>();
    private ArrayList<ForumEntryBookmark> forumEntryBookmarks = new ArrayList<>();
    private ArrayList<ProductBookmark> productBookmarks = new ArrayList<>();

    private ArrayList<ShoppingCartOrder> orders = new ArrayList<>();

    /**
     * notifications is the master list of every collected notification, while forum_notifications
     * and subscription_notifications hold subsets by kind. The count fields beside them come from
     * loadNotificationCounts and are not derived from list sizes.
     */
    private ArrayList<BaseNotification> notifications = new ArrayList<>();

    private ArrayList<BaseNotification> forum_notifications = new ArrayList<>();
    private int forum_entry_comment_notification_count = 0;
    private int forum_entry_like_notification_count = 0;

    private ArrayList<BaseNotification> subscription_notifications = new ArrayList<>();
    private int user_subscription_notification_count = 0;

    private ArrayList<MessageThread> messageThreads = new ArrayList<>();
    private int message_notification_count = 0;

    /**
     * registered is set from account_type in fromObject and forced to true by register; loaded
     * becomes true after a successful load, create or register.
     */
    public boolean registered = false;
    public boolean loaded = false;

    public User() {
        super();
    }

    /**
     * Copies id, icon, title (as the nickname) and images from any ObjectInterface. The title goes
     * through setNickname, so a null or "null" title becomes an empty nickname, and setImage_codes
     * keeps the list it is given instead of copying it.
     */
    public User(ObjectInterface userObject) {
        super();
        setId(userObject.getObjectId());
        setIcon_code(userObject.getObjectIcon());
        setNickname(userObject.getObjectTitle());
        setImage_codes(userObject.getObjectImages());
    }

    public User(String id) {
        super();
        setId(id);
    }

    public User(String id, String token) {
        super();
        setId(id);
        setToken(token);
    }

    /**
     * Uses the given list itself as subscribers; the id stays empty.
     */
    public User(ArrayList<User> subscribers) {
        super();
        this.subscribers = subscribers;
    }

    /**
     * Requires G.currentUser to be set, because fromObject compares against its id.
     */
    public User(JSONObject object) {
        super();
        fromObject(object);
    }

    public G.ClassType getObjectType() {
        return G.ClassType.USER;
    }

    public String getObjectId() {
        return getId();
    }

    public String getObjectTitle() {
        return nickname;
    }

    public String getObjectIcon() {
        return getIcon_code();
    }

    public ArrayList<String> getObjectImages() {
        return getImage_codes();
    }

    public ObjectInterface getParent() {
        return null;
    }

    public ObjectInterface getChild() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // Both null and the literal text "null" are stored as an empty string, so getNickname and
        // getObjectTitle never return either of them.
        this.nickname = nickname == null || nickname.equals("null") ? "" : nickname;
    }

    public ArrayList<String> getImage_codes() {
        return image_codes;
    }

    /**
     * Keeps the list reference it is given, without copying it.
     */
    public void setImage_codes(ArrayList<String> image_codes) {
        this.image_codes = image_codes;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_contact() {
        return phone_contact;
    }

    public void setPhone_contact(String phone_contact) {
        this.phone_contact = phone_contact;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * M and F map to their own labels. MF and X both fall through to the not-say label read
     * through G.res.
     */
    public String getGenderString() {
        switch (gender) {
            case M:
                return G.res.getString(R.string.gender_male);
            case F:
                return G.res.getString(R.string.gender_female);
        }
        return G.res.getString(R.string.not_say);
    }

    /**
     * Only M and F have a symbol; MF and X give an empty string.
     */
    public String getGenderSymbol() {
        switch (gender) {
            case M:
                return "♂";
            case F:
                return "♀";
        }
        return "";
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    @DrawableRes
    public int getDefaultDrawableRes() {
        return R.drawable.icon_avatar_user;
    }

    /**
     * Only the exact codes "M" and "F" are recognised. Any other text, including "MF", stores X. A
     * null argument throws, because a switch on a null String raises NullPointerException.
     */
    public void setGender(String genderString) {

        switch (genderString) {
            case "M":
                this.gender = Gender.M;
                break;
            case "F":
                this.gender = Gender.F;
                break;
            default:
                this.gender = Gender.X;
                break;
        }
    }

    public Gender getTarget_gender() {
        return target_gender;
    }

    public void setTarget_gender(Gender target_gender) {
        this.target_gender = target_gender;
    }

    /**
     * Unlike setGender(String), this uses Gender.valueOf, so "MF" is accepted. Any text that is
     * not an exact constant name, and also null, makes valueOf throw, and the catch then stores X.
     * Example: "MF" gives MF, while "mf" gives X.
     */
    public void setTarget_gender(String genderString) {
        try {
            this.target_gender = Gender.valueOf(genderString);
        } catch (Exception e) {
            this.target_gender = Gender.X;
        }
    }

    /**
     * Checks are made in this order: a target of X gives X; a target of MF gives BI before the
     * user's own gender is read; an own gender of X gives X; matching genders give GAY for M and
     * LESBIAN otherwise; different genders give HETERO. Example: gender F with target F returns
     * LESBIAN, and gender M with target F returns HETERO.
     */
    public Sexuality getSexuality() {
        if (getTarget_gender() == Gender.X) return Sexuality.X;
        else if (getTarget_gender() == Gender.MF) return Sexuality.BI;
        else {
            if (getGender() == Gender.X) return Sexuality.X;
            else {
                if (getTarget_gender() == getGender()) {
                    if (getGender() == Gender.M) return Sexuality.GAY;
                    else return Sexuality.LESBIAN;
                } else return Sexuality.HETERO;
            }
        }
    }

    public String getSexualitySymbol() {
        switch (getSexuality()) {
        }
        return "";
    }

    /**
     * The four known sexualities map to labels read through G.ui; X returns an empty string.
     */
    public String getSexualityString() {
        switch (getSexuality()) {
            case HETERO:
                return G.ui.getString(R.string.sexuality_hetero_string);
            case GAY:
                return G.ui.getString(R.string.sexuality_gay_string);
            case LESBIAN:
                return G.ui.getString(R.string.sexuality_lesbian_string);
            case BI:
                return G.ui.getString(R.string.sexuality_bisexual_string);
        }
        return "";
    }

    public int getLevel() {
        return level;
    }

    /**
     * The display text is the server-supplied level title, not the level number.
     */
    public String getLevelString() {
        return getLevel_title();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_title() {
        return level_title;
    }

    public void setLevel_title(String level_title) {
        this.level_title = level_title;
    }

    public UserLevel getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(UserLevel current_level) {
        this.current_level = current_level;
    }

    public UserLevel getNext_level() {
        return next_level;
    }

    public void setNext_level(UserLevel next_level) {
        this.next_level = next_level;
    }

    public int getCity_id() {
        return city_id;
    }

    /**
     * Stores city_id even though the setter is named setCity; fromObject fills it from the city_id
     * field.
     */
    public void setCity(int city_id) {
        this.city_id = city_id;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    /**
     * Builds a new Horoscope from the current dob on every call.
     */
    public Horoscope getHoroscope() {
        return new Horoscope(this.dob);
    }

    /**
     * Only the YEAR fields of dob and the current time are subtracted, so month and day have no
     * effect on the result. A dob in the current year gives 0.
     */
    public int getAge() {

        Calendar birthDay = Calendar.getInstance();
        birthDay.setTime(dob);

        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public EducationLevel getEducation_level() {
        return education_level;
    }

    /**
     * Each known level maps to a label read through G.ui; X returns an empty string.
     */
    public String getEducation() {
        switch (education_level) {

            case BELOW_TERTIARY:
                return G.ui.getString(R.string.education_below_tertiary);
            case TERTIARY:
                return G.ui.getString(R.string.education_tertiary);
            case UNDERGRAD:
                return G.ui.getString(R.string.education_undergrad);
            case POSTGRAD:
                return G.ui.getString(R.string.education_postgrad);
            default:
                return "";
        }
    }

    public void setEducation_level(EducationLevel education_level) {
        this.education_level = education_level;
    }

    /**
     * Matches exact upper-case enum names only; any other text becomes X. The argument must be
     * non-null, because the switch on a String would throw.
     */
    public void setEducation_level(String education_level_string) {

        switch (education_level_string) {

            case "BELOW_TERTIARY":
                this.education_level = EducationLevel.BELOW_TERTIARY;
                break;

            case "TERTIARY":
                this.education_level = EducationLevel.TERTIARY;
                break;

            case "UNDERGRAD":
                this.education_level = EducationLevel.UNDERGRAD;
                break;

            case "POSTGRAD":
                this.education_level = EducationLevel.POSTGRAD;
                break;

            default:
                this.education_level = EducationLevel.X;
        }
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public RelationshipStatus getRelationship_status() {
        return relationship_status;
    }

    /**
     * A, O and M map to the available, occupied and married labels; X returns an empty string.
     */
    public String getRelationshipStatus() {
        switch (relationship_status) {
            case A:
                return G.ui.getString(R.string.relationship_status_available);
            case O:
                return G.ui.getString(R.string.relationship_status_occupied);
            case M:
                return G.ui.getString(R.string.relationship_status_married);
            default:
                return "";
        }
    }

    public void setRelationship_status(RelationshipStatus relationship_status) {
        this.relationship_status = relationship_status;
    }

    /**
     * Accepts the one-letter codes "A", "O" and "M". Other text becomes X, and null throws in the
     * switch.
     */
    public void setRelationship_status(String relationship_status) {
        switch (relationship_status) {
            case "A":
                this.relationship_status = RelationshipStatus.A;
                break;
            case "O":
                this.relationship_status = RelationshipStatus.O;
                break;
            case "M":
                this.relationship_status = RelationshipStatus.M;
                break;

            default:
                this.relationship_status = RelationshipStatus.X;
                break;
        }
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getDelivery_postal_code() {
        return delivery_postal_code;
    }

    public void setDelivery_postal_code(String delivery_postal_code) {
        this.delivery_postal_code = delivery_postal_code;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getDelivery_phone() {
        return delivery_phone;
    }

    public void setDelivery_phone(String delivery_phone) {
        this.delivery_phone = delivery_phone;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public ArrayList<User> getSubscribers() {
        return subscribers;
    }

    /**
     * If a subscriber equal to user is already present (by equals, the one with the same id), it
     * is replaced at its current position, so newer data wins and the order is kept. Otherwise
     * user is appended.
     */
    public void appendSubscriber(User user) {
        if (subscribers.contains(user)) {
            subscribers.set(subscribers.indexOf(user), user);
        } else {
            subscribers.add(user);
        }
    }

    /**
     * Uses the same replace-or-append rule as appendSubscriber, with ForumEntryBookmark's own
     * equals deciding what counts as a duplicate.
     */
    public void appendForumEntryBookmark(ForumEntryBookmark forumEntryBookmark) {
        if (forumEntryBookmarks.contains(forumEntryBookmark)) {
            forumEntryBookmarks.set(forumEntryBookmarks.indexOf(forumEntryBookmark), forumEntryBookmark);
        } else {
            forumEntryBookmarks.add(forumEntryBookmark);
        }
    }

    public ArrayList<ForumEntryBookmark> getForumEntryBookmarks() {
        return forumEntryBookmarks;
    }

    /**
     * Replace-or-append, keyed on ProductBookmark's equals.
     */
    public void appendProductBookmark(ProductBookmark productBookmark) {
        if (productBookmarks.contains(productBookmark)) {
            productBookmarks.set(productBookmarks.indexOf(productBookmark), productBookmark);
        } else {
            productBookmarks.add(productBookmark);
        }
    }

    public ArrayList<ProductBookmark> getProductBookmarks() {
        return productBookmarks;
    }

    public ArrayList<ShoppingCartOrder> getOrders() {
        return orders;
    }

    /**
     * Replace-or-append, keyed on ShoppingCartOrder's equals.
     */
    public void appendOrder(ShoppingCartOrder order) {
        if (orders.contains(order)) {
            orders.set(orders.indexOf(order), order);
        } else {
            orders.add(order);
        }
    }

    /**
     * Equality depends only on the class and the id; every other field is ignored, and two Users
     * with null ids are equal. This rule drives the list lookups in appendSubscriber and the
     * current-user checks in fromObject.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        return !(id != null ? !id.equals(user.id) : user.id != null);
    }

    /**
     * Hashes the id alone, returning 0 for a null id, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    /**
     * Fills fields from a server JSON object through the G.data helpers. setId must run first,
     * because both the private-detail branch and the cache check at the end compare against the
     * newly set id. Lists and notification counts are not touched here.
     */
    public void fromObject(JSONObject object) {

        setId(G.data.getString(object, "id"));
        setNickname(G.data.getString(object, "nickname"));
        setGender(G.data.getString(object, "gender"));
        setLevel(G.data.getInt(object, "level"));
        setLevel_title(G.data.getString(object, "level_title"));
        setCity(G.data.getInt(object, "city_id"));

        setIcon_code(G.data.getString(object, "icon_code"));
        setImage_codes(G.data.getStrings(object, "image_codes"));

        setEmail(G.data.getString(object, "email"));
        setPhone(G.data.getString(object, "phone"));
        setPhone_contact(G.data.getString(object, "phone_contact"));
        setTarget_gender(G.data.getString(object, "target_gender"));
        setQq(G.data.getString(object, "qq"));
        // show_contact is read as an integer: exactly 1 gives true, and any other value gives
        // false.
        setShowContact(G.data.getInt(object, "show_contact") == 1);
        setWechat(G.data.getString(object, "wechat"));
        setAutograph(G.data.getString(object, "autograph"));

        setDob(G.data.getDate(object, "dob"));
        setHeight(G.data.getInt(object, "height"));
        setWeight(G.data.getDouble(object, "weight"));
        setEducation_level(G.data.getString(object, "education_level"));
        setOccupation(G.data.getString(object, "occupation"));
        setRelationship_status(G.data.getString(object, "relationship_status"));

        setCredit(G.data.getInt(object, "credit"));
        setSubscribed(G.data.getInt(object, "subscribed"));

        // private details are only read for the logged-in user
        if (id.equals(G.currentUser.getId())) {
            setDelivery_address(G.data.getString(object, "delivery_address"));
            setDelivery_postal_code(G.data.getString(object, "delivery_postal_code"));
            setDelivery_name(G.data.getString(object, "delivery_name"));
            setDelivery_phone(G.data.getString(object, "delivery_phone"));

            setCurrent_level(new UserLevel(G.data.getObject(object, "current_level")));
            setNext_level(new UserLevel(G.data.getObject(object, "next_level")));
        }

        // An exact, case-sensitive comparison: only the text REGISTERED sets the flag. Any other
        // account type clears it, even if register set it earlier.
        registered = G.data.getString(object, "account_type").equals("REGISTERED");

        // Every parsed user except the logged-in one is saved to G.cache. The current user is
        // recognised by id through equals and is not cached here.
        if (!equals(G.currentUser)) G.cache.save(this);
    }

    /**
     * Merges each parsed bookmark, then sorts by ForumEntryBookmark's natural order and reverses,
     * leaving the list in descending order.
     */
    public void collectForumEntryBookmarks(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            appendForumEntryBookmark(new ForumEntryBookmark(object));
        }
        Collections.sort(forumEntryBookmarks);
        Collections.reverse(forumEntryBookmarks);
    }

    /**
     * Merges, then sorts and reverses, so product bookmarks also end in descending natural order.
     */
    public void collectProductBookmarks(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            appendProductBookmark(new ProductBookmark(object));
        }
        Collections.sort(productBookmarks);
        Collections.reverse(productBookmarks);
    }

    /**
     * Orders are sorted in ascending natural order with no reverse, and the resulting size is
     * logged.
     */
    public void collectOrders(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            appendOrder(new ShoppingCartOrder(object));
        }
        Collections.sort(orders);
        Log.d(TAG, "collectOrders " + orders.size());
    }

    /**
     * Each subscriber is built through User(JSONObject), so it passes through fromObject and,
     * unless it is the current user, into G.cache.
     */
    public void collectSubscribers(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            appendSubscriber(new User(object));
        }
        Collections.sort(orders);
        Collections.reverse(orders);
    }

    public ArrayList<BaseNotification> getNotifications() {
        return notifications;
    }

    /**
     * The total badge count is forum comment and like counts plus the subscription and message
     * counts. Example: 2 + 3 + 1 + 4 = 10. These are server totals and do not depend on how many
     * notifications the lists hold.
     */
    public int getNotificationCount() {
        return getForumNotificationCount() + getSubscriptionNotificationCount() + getMessage_notification_count();
    }

    public ArrayList<BaseNotification> getForum_notifications() {
        return forum_notifications;
    }

    public int getForumNotificationCount() {
        return forum_entry_comment_notification_count + forum_entry_like_notification_count;
    }

    public void setForum_entry_comment_notification_count(int forum_entry_comment_notification_count) {
        this.forum_entry_comment_notification_count = forum_entry_comment_notification_count;
    }

    public void setForum_entry_like_notification_count(int forum_entry_like_notification_count) {
        this.forum_entry_like_notification_count = forum_entry_like_notification_count;
    }

    public ArrayList<BaseNotification> getSubscription_notifications() {
        return subscription_notifications;
    }

    public int getSubscriptionNotificationCount() {
        return user_subscription_notification_count;
    }

    public void setUser_subscription_notification_count(int user_subscription_notification_count) {
        this.user_subscription_notification_count = user_subscription_notification_count;
    }

    public ArrayList<MessageThread> getMessageThreads() {
        return messageThreads;
    }

    /**
     * Replace-or-append, keyed on MessageThread's equals.
     */
    public void appendMessageThread(MessageThread thread) {
        if (messageThreads.contains(thread)) {
            messageThreads.set(messageThreads.indexOf(thread), thread);
        } else {
            messageThreads.add(thread);
        }
    }

    /**
     * Replaces the list reference itself, so later appends go into the list passed in.
     */
    public void setMessageThreads(ArrayList<MessageThread> messageThreads) {
        this.messageThreads = messageThreads;
    }

    public int getMessage_notification_count() {
        return message_notification_count;
    }

    public void setMessage_notification_count(int message_notification_count) {
        this.message_notification_count = message_notification_count;
    }

    /**
     * Replaces only the master list; forum_notifications and subscription_notifications are left
     * unchanged.
     */
    public void setNotifications(ArrayList<BaseNotification> notifications) {
        this.notifications = notifications;
    }

    /**
     * Every notification goes into the master list. Forum like and comment notifications also go
     * into forum_notifications, and subscription notifications into subscription_notifications;
     * any other kind stays only in the master list. Each list uses the replace-or-append rule, so
     * an equal notification is updated in place rather than duplicated.
     */
    public void collectNotification(BaseNotification notification) {
        if (notifications.contains(notification)) {
            notifications.set(notifications.indexOf(notification), notification);
        } else {
            notifications.add(notification);
        }

        if (notification instanceof ForumEntryLikeNotification) {
            if (forum_notifications.contains(notification)) {
                forum_notifications.set(forum_notifications.indexOf(notification), notification);
            } else {
                forum_notifications.add(notification);
            }
        } else if (notification instanceof ForumEntryCommentNotification) {
            if (forum_notifications.contains(notification)) {
                forum_notifications.set(forum_notifications.indexOf(notification), notification);
            } else {
                forum_notifications.add(notification);
            }
        } else if (notification instanceof UserSubscriptionNotification) {
            if (subscription_notifications.contains(notification)) {
                subscription_notifications.set(subscription_notifications.indexOf(notification), notification);
            } else {
                subscription_notifications.add(notification);
            }
        }
    }

    /**
     * MF is only meaningful as a target gender, where it yields BI in getSexuality. X is the
     * fallback value used by every string setter here.
     */
    public enum Gender {M, F, MF, X}

    public enum RelationshipStatus {A, O, M, X}

    public enum EducationLevel {BELOW_TERTIARY, TERTIARY, UNDERGRAD, POSTGRAD, X}

    public enum Sexuality {HETERO, GAY, LESBIAN, BI, X}


    //    NETWORK INTERACTION
    public void load(final Request.RequestCallback callback) {
        // On success, fromObject parses the response's user object before loaded is set and the
        // caller is notified, so the callback sees filled fields. On error nothing changes.
        G.request.loadUser(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                fromObject(G.data.getObject(response, "user"));
                loaded = true;
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * The create request is not given this object. The response's id and token are stored and then
     * written, together with the password field, through G.writeUserPref, so password must be set
     * beforehand if it is to be saved with them.
     */
    public void create(final Request.RequestCallback callback) {
        Log.d(TAG, "inner create");

        G.request.createUser(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                setId(G.data.getString(response, "id"));
                setToken(G.data.getString(response, "token"));
                Log.d(TAG, "User created! with id " + getId());
                loaded = true;
                // Preferences are written before the caller's callback runs, so they are already
                // stored when onSuccess is reached.
                G.writeUserPref(getId(), password, getToken());
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * A thin delegate: this user and the caller's callback go straight to G.request, and no local
     * state changes.
     */
    public void requestVerificationSMS(int validation_type, final Request.RequestCallback callback) {
        G.request.requestVerificationSMS(this, validation_type, callback);
    }

    public void verifySmsCode(String verificationCode, final Request.RequestCallback callback) {
        G.request.verifySmsCode(this, verificationCode, callback);
    }

    public void register(final Request.RequestCallback callback) {
        G.request.registerUser(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Same order as in create: store id and token, mark the user registered, persist
                // them with the current password, then notify the caller.
                setId(G.data.getString(response, "id"));
                setToken(G.data.getString(response, "token"));
                Log.d(TAG, "User registered! with id " + getId());
                loaded = true;
                registered = true;
                G.writeUserPref(getId(), password, getToken());
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * Sends this user's current fields. The callback is passed through unchanged, so no local
     * field is updated from the response.
     */
    public void updateBasic(final Request.RequestCallback callback) {
        G.request.updateUser(this, callback);
    }

    public void updateIcon(Uri icon_uri, Request.RequestCallback callback) {
        G.request.updateUserIcon(this, icon_uri, callback);
    }

    public void updateImages(ArrayList<Uri> imageUris, final Request.RequestCallback callback) {
        G.request.updateUserImages(this, imageUris, callback);
    }

    public void updateDeliveryInfo(Request.RequestCallback callback) {
        G.request.updateDeliveryInfo(this, callback);
    }

    /**
     * The new password is passed to the request but is not stored in the password field here.
     */
    public void resetPassword(String password, String verificationCode, final Request.RequestCallback callback) {
        G.request.resetPassword(this, password, verificationCode, callback);
    }

    /**
     * Sends the target user, not this one, to the request; this object's fields are not read.
     */
    public void subscribeTo(User user, Request.RequestCallback callback) {
        G.request.subscribeToUser(user, callback);
    }

    /**
     * Passes this user and the message to G.request.messageUser with the caller's callback
     * unchanged.
     */
    public void message(Message message, Request.RequestCallback callback) {
        G.request.messageUser(this, message, callback);
    }

    /**
     * A paged load. clear is decided when the request is made: a previous end of 0 marks the first
     * page, whose response replaces the list, while later pages merge into it.
     */
    public void loadForumEntryBookmarks(final LimitManager limit, final Request.RequestCallback callback) {
        final boolean clear = limit.getPrevious_end() == 0;
        G.request.loadUserForumEntryBookmarks(this, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Clearing happens only inside onSuccess, so the old list survives if the
                // first-page request fails.
                if (clear) forumEntryBookmarks.clear();
                collectForumEntryBookmarks(G.data.getObjects(response, "forum_entry_bookmarks"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * Follows the same paging rule as loadForumEntryBookmarks, applied to product bookmarks.
     */
    public void loadProductBookmarks(final LimitManager limit, final Request.RequestCallback callback) {
        final boolean clear = limit.getPrevious_end() == 0;
        G.request.loadUserProductBookmarks(this, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (clear) productBookmarks.clear();
                collectProductBookmarks(G.data.getObjects(response, "product_bookmarks"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * Not paged: each successful response replaces the whole subscriber list before the new
     * entries are merged in.
     */
    public void loadSubscriptions(final Request.RequestCallback callback) {
        G.request.loadUserSubscriptions(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                subscribers.clear();
                collectSubscribers(G.data.getObjects(response, "user_subscriptions"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * orders is never cleared, so each page merges into what is already held and the whole list is
     * re-sorted.
     */
    public void loadPlacedOrders(final LimitManager limitManager, final Request.RequestCallback callback) {
        G.request.loadUserPlacedOrders(this, limitManager, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                collectOrders(G.data.getObjects(response, "shopping_cart_orders"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * Loads one page of notifications of the given type. Nothing is cleared, so successive pages
     * accumulate in all three lists.
     */
    public void loadNotifications(String type, final LimitManager limitManager, final Request.RequestCallback callback) {
        G.request.loadUserNotifications(this, type, limitManager, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // This local list shadows the notifications field, which is why the sort below
                // names User.this.notifications.
                ArrayList<JSONObject> notifications = G.data.getObjects(response, "notifications");
                for (JSONObject object : notifications) {
                    // Each object is parsed once as a BaseNotification only to read its type, then
                    // parsed again as the matching subclass. Types outside the three cases are
                    // skipped and never stored.
                    BaseNotification base_notification = new BaseNotification(object);

                    switch (base_notification.getType()) {

                        case FORUM_ENTRY_COMMENT_NOTIFICATION:
                            collectNotification(new ForumEntryCommentNotification(object));
                            break;

                        case FORUM_ENTRY_LIKE_NOTIFICATION:
                            collectNotification(new ForumEntryLikeNotification(object));
                            break;

                        case USER_SUBSCRIPTION_NOTIFICATION:
                            collectNotification(new UserSubscriptionNotification(object));
                            break;

                    }
                }

                // All three lists are sorted once after the whole page is merged, not once per
                // item.
                Collections.sort(User.this.notifications);
                Collections.sort(forum_notifications);
                Collections.sort(subscription_notifications);

                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * Stores the four counts that getNotificationCount sums, then notifies the caller.
     */
    public void loadNotificationCounts(final Request.RequestCallback callback) {
        G.request.loadUserNotificationCounts(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "onSuccess " + response.toString());
                setForum_entry_comment_notification_count(G.data.getInt(response, "forum_entry_comment_notification_count"));
                setForum_entry_like_notification_count(G.data.getInt(response, "forum_entry_like_notification_count"));
                setUser_subscription_notification_count(G.data.getInt(response, "user_subscription_notification_count"));
                setMessage_notification_count(G.data.getInt(response, "message_notification_count"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

    /**
     * The request takes no user argument. Each returned thread is merged by equality, and the list
     * is sorted once afterwards; the local name again shadows the field, hence
     * User.this.messageThreads.
     */
    public void loadMessageThreads( final Request.RequestCallback callback) {
        G.request.loadMessageThreads(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ArrayList<JSONObject> messageThreads = G.data.getObjects(response, "message_threads");
                for (JSONObject object : messageThreads) {
                    appendMessageThread(new MessageThread(object));
                }

                Collections.sort(User.this.messageThreads);

                callback.onSuccess(response);
            }

            @Override
            public void onError(int errorType, String msg) {
                G.e(TAG, errorType, msg);
                callback.onError(errorType, msg);
            }
        });
    }

}
