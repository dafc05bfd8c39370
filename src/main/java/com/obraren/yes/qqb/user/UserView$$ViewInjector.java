/*
 * Connects every view field of a UserView to the view found under its layout id, and later clears
 * those fields again. inject resolves each id through the Finder in a fixed pattern:
 * findRequiredView fetches the view from the source, then castView converts it to the field's
 * declared type, and the quoted label names the field for any error. reset sets every one of the
 * same fields back to null, so the activity no longer holds those views. inject has to run after
 * the layout exists; UserView.onCreate calls ButterKnife.inject(this) directly after
 * setContentView.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * T is bound to UserView and the class sits in UserView's package, so it can assign the activity's
 * package-private fields directly without reflection.
 */
public class UserView$$ViewInjector<T extends com.obraren.yes.qqb.user.UserView> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each view is consumed by the cast on the
        // next line before the variable is overwritten.
        View view;
        // Every binding is a pair of steps: a required lookup by id, then a cast to the field
        // type, both carrying the same label so a failure can be traced to the field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.fab_user, "field 'fabUser'");
        target.fabUser = finder.castView(view, R.id.fab_user, "field 'fabUser'");
        // layoutRoot is cast to CoordinatorLayout here; changing the root element in the layout
        // without changing the field type makes the cast fail.
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
        view = finder.findRequiredView(source, R.id.layout_user_banner, "field 'bannerUser'");
        target.bannerUser = finder.castView(view, R.id.layout_user_banner, "field 'bannerUser'");
        view = finder.findRequiredView(source, R.id.user_icon, "field 'imageIcon'");
        target.imageIcon = finder.castView(view, R.id.user_icon, "field 'imageIcon'");
        // overlayIcon is declared as a plain View, so the looked-up view is assigned as is and no
        // cast step is needed.
        view = finder.findRequiredView(source, R.id.overlay_icon, "field 'overlayIcon'");
        target.overlayIcon = view;
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'textNickname'");
        target.textNickname = finder.castView(view, R.id.user_nickname, "field 'textNickname'");
        view = finder.findRequiredView(source, R.id.user_level, "field 'textLevel'");
        target.textLevel = finder.castView(view, R.id.user_level, "field 'textLevel'");
        view = finder.findRequiredView(source, R.id.user_level_number, "field 'textLevelNumber'");
        target.textLevelNumber = finder.castView(view, R.id.user_level_number, "field 'textLevelNumber'");
        // user_gender is the header text bound to textGender; the separate id user_gender_text
        // further down feeds the list item itemGender, so the two must stay distinct ids.
        view = finder.findRequiredView(source, R.id.user_gender, "field 'textGender'");
        target.textGender = finder.castView(view, R.id.user_gender, "field 'textGender'");
        view = finder.findRequiredView(source, R.id.button_view_subscriptions, "field 'buttonViewSubscriptions'");
        target.buttonViewSubscriptions = finder.castView(view, R.id.button_view_subscriptions, "field 'buttonViewSubscriptions'");
        view = finder.findRequiredView(source, R.id.toggle_subscribe, "field 'toggleSubscribe'");
        target.toggleSubscribe = finder.castView(view, R.id.toggle_subscribe, "field 'toggleSubscribe'");
        view = finder.findRequiredView(source, R.id.user_autograph, "field 'textAutograph'");
        target.textAutograph = finder.castView(view, R.id.user_autograph, "field 'textAutograph'");
        view = finder.findRequiredView(source, R.id.card_user_images, "field 'cardImages'");
        target.cardImages = finder.castView(view, R.id.card_user_images, "field 'cardImages'");
        view = finder.findRequiredView(source, R.id.label_user_images, "field 'labelUserImages'");
        target.labelUserImages = finder.castView(view, R.id.label_user_images, "field 'labelUserImages'");
        // The view under user_images must be an ImageRow, because collect later calls setImages on
        // it.
        view = finder.findRequiredView(source, R.id.user_images, "field 'rowImages'");
        target.rowImages = finder.castView(view, R.id.user_images, "field 'rowImages'");
        view = finder.findRequiredView(source, R.id.card_user_info_basic, "field 'cardInfoPersonal'");
        target.cardInfoPersonal = finder.castView(view, R.id.card_user_info_basic, "field 'cardInfoPersonal'");
        view = finder.findRequiredView(source, R.id.label_user_info_basic, "field 'labelInfoPersonal'");
        target.labelInfoPersonal = finder.castView(view, R.id.label_user_info_basic, "field 'labelInfoPersonal'");
        // From here on most ids resolve to DoubleLineListItem fields even where the field name
        // begins with "text", so the cast targets DoubleLineListItem rather than TextView.
        view = finder.findRequiredView(source, R.id.user_city, "field 'itemCity'");
        target.itemCity = finder.castView(view, R.id.user_city, "field 'itemCity'");
        view = finder.findRequiredView(source, R.id.user_gender_text, "field 'itemGender'");
        target.itemGender = finder.castView(view, R.id.user_gender_text, "field 'itemGender'");
        view = finder.findRequiredView(source, R.id.user_age, "field 'itemAge'");
        target.itemAge = finder.castView(view, R.id.user_age, "field 'itemAge'");
        view = finder.findRequiredView(source, R.id.user_horoscope, "field 'itemHoroscope'");
        target.itemHoroscope = finder.castView(view, R.id.user_horoscope, "field 'itemHoroscope'");
        view = finder.findRequiredView(source, R.id.user_relationship_status, "field 'textRelationshipStatus'");
        target.textRelationshipStatus = finder.castView(view, R.id.user_relationship_status, "field 'textRelationshipStatus'");
        view = finder.findRequiredView(source, R.id.user_sexual_orientation, "field 'textSexualOrientation'");
        target.textSexualOrientation = finder.castView(view, R.id.user_sexual_orientation, "field 'textSexualOrientation'");
        view = finder.findRequiredView(source, R.id.user_height, "field 'textHeight'");
        target.textHeight = finder.castView(view, R.id.user_height, "field 'textHeight'");
        view = finder.findRequiredView(source, R.id.user_weight, "field 'textWeight'");
        target.textWeight = finder.castView(view, R.id.user_weight, "field 'textWeight'");
        view = finder.findRequiredView(source, R.id.user_education, "field 'textEducation'");
        target.textEducation = finder.castView(view, R.id.user_education, "field 'textEducation'");
        view = finder.findRequiredView(source, R.id.user_occupation, "field 'textOccupation'");
        target.textOccupation = finder.castView(view, R.id.user_occupation, "field 'textOccupation'");
        view = finder.findRequiredView(source, R.id.card_user_info_contact, "field 'cardInfoContact'");
        target.cardInfoContact = finder.castView(view, R.id.card_user_info_contact, "field 'cardInfoContact'");
        view = finder.findRequiredView(source, R.id.label_user_info_contact, "field 'labelInfoContact'");
        target.labelInfoContact = finder.castView(view, R.id.label_user_info_contact, "field 'labelInfoContact'");
        view = finder.findRequiredView(source, R.id.user_phone, "field 'textPhone'");
        target.textPhone = finder.castView(view, R.id.user_phone, "field 'textPhone'");
        view = finder.findRequiredView(source, R.id.user_qq, "field 'textQq'");
        target.textQq = finder.castView(view, R.id.user_qq, "field 'textQq'");
        view = finder.findRequiredView(source, R.id.user_wechat, "field 'textWeChat'");
        target.textWeChat = finder.castView(view, R.id.user_wechat, "field 'textWeChat'");
        view = finder.findRequiredView(source, R.id.card_user_info_delivery, "field 'cardInfoDelivery'");
        target.cardInfoDelivery = finder.castView(view, R.id.card_user_info_delivery, "field 'cardInfoDelivery'");
        view = finder.findRequiredView(source, R.id.label_user_info_delivery, "field 'labelInfoDelivery'");
        target.labelInfoDelivery = finder.castView(view, R.id.label_user_info_delivery, "field 'labelInfoDelivery'");
        // layoutInfoDelivery is the inner container of the delivery card and is bound separately
        // from the card view cardInfoDelivery.
        view = finder.findRequiredView(source, R.id.layout_user_info_delivery, "field 'layoutInfoDelivery'");
        target.layoutInfoDelivery = finder.castView(view, R.id.layout_user_info_delivery, "field 'layoutInfoDelivery'");
        view = finder.findRequiredView(source, R.id.user_delivery_name, "field 'textDeliveryName'");
        target.textDeliveryName = finder.castView(view, R.id.user_delivery_name, "field 'textDeliveryName'");
        view = finder.findRequiredView(source, R.id.user_delivery_phone, "field 'textDeliveryPhone'");
        target.textDeliveryPhone = finder.castView(view, R.id.user_delivery_phone, "field 'textDeliveryPhone'");
        view = finder.findRequiredView(source, R.id.user_delivery_postal_code, "field 'textDeliveryPostalCode'");
        target.textDeliveryPostalCode = finder.castView(view, R.id.user_delivery_postal_code, "field 'textDeliveryPostalCode'");
        view = finder.findRequiredView(source, R.id.user_delivery_address, "field 'textDeliveryAddress'");
        target.textDeliveryAddress = finder.castView(view, R.id.user_delivery_address, "field 'textDeliveryAddress'");
        view = finder.findRequiredView(source, R.id.card_user_forum_entries, "field 'cardForumEntries'");
        target.cardForumEntries = finder.castView(view, R.id.card_user_forum_entries, "field 'cardForumEntries'");
        // The label id label_user_forum_entries is bound to the field textForumEntries, which
        // collect writes the nickname caption into.
        view = finder.findRequiredView(source, R.id.label_user_forum_entries, "field 'textForumEntries'");
        target.textForumEntries = finder.castView(view, R.id.label_user_forum_entries, "field 'textForumEntries'");
    }

    /**
     * Undoes inject by nulling exactly the fields inject assigned, in the same order; a field
     * added to inject also needs a line here, or the activity keeps holding that view.
     */
    @Override 
    public void reset(T target) {
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.fabUser = null;
        target.layoutRoot = null;
        target.bannerUser = null;
        target.imageIcon = null;
        // overlayIcon is cleared like the others even though inject assigned it without a cast.
        target.overlayIcon = null;
        target.textNickname = null;
        target.textLevel = null;
        target.textLevelNumber = null;
        target.textGender = null;
        target.buttonViewSubscriptions = null;
        target.toggleSubscribe = null;
        target.textAutograph = null;
        target.cardImages = null;
        target.labelUserImages = null;
        target.rowImages = null;
        target.cardInfoPersonal = null;
        target.labelInfoPersonal = null;
        target.itemCity = null;
        target.itemGender = null;
        target.itemAge = null;
        target.itemHoroscope = null;
        target.textRelationshipStatus = null;
        target.textSexualOrientation = null;
        target.textHeight = null;
        target.textWeight = null;
        target.textEducation = null;
        target.textOccupation = null;
        target.cardInfoContact = null;
        target.labelInfoContact = null;
        target.textPhone = null;
        target.textQq = null;
        target.textWeChat = null;
        target.cardInfoDelivery = null;
        target.labelInfoDelivery = null;
        target.layoutInfoDelivery = null;
        target.textDeliveryName = null;
        target.textDeliveryPhone = null;
        target.textDeliveryPostalCode = null;
        target.textDeliveryAddress = null;
        target.cardForumEntries = null;
        // Last field cleared; after reset, any code touching these fields before a new inject gets
        // null.
        target.textForumEntries = null;
    }
}
