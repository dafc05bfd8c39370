/*
 * Shows one user's profile: a collapsing header with icon, nickname and level, plus cards for
 * images, personal details, contact details, delivery details and forum entries. onCreate binds
 * the views, builds a User from the launching intent, and checks whether it is the signed-in user;
 * if so it swaps in the shared G.currentUser and sends unregistered users to registration. It then
 * wires listeners, starts a load, fills placeholders and, when a cached copy exists, shows that
 * straight away. updateUser loads the user, and on success collect copies every field into the
 * views and calls updateLayout, which switches the action button and subscribe controls between
 * own-profile and other-profile modes. On error it re-runs through RetryManager, and onResume
 * triggers a fresh load each time the screen comes back.
 */
package com.obraren.yes.qqb.user;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Location;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.UI;
import com.obraren.yes.qqb.helper.PhotoView;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.message.MessageThreadView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.DoubleLineListItem;
import com.obraren.yes.qqb.widget.ImageRow;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class UserView extends AppCompatActivity {

    @InjectView(R.id.toolbar)                   Toolbar toolbar;
    @InjectView(R.id.collapsing_toolbar)        CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.fab_user)                  FloatingActionButton fabUser;
    @InjectView(R.id.layout_root)               CoordinatorLayout layoutRoot;
    @InjectView(R.id.layout_user_banner)        LinearLayout bannerUser;
    @InjectView(R.id.user_icon)                 CircleImageView imageIcon;
    @InjectView(R.id.overlay_icon)              View overlayIcon;
    @InjectView(R.id.user_nickname)             TextView textNickname;
    @InjectView(R.id.user_level)                TextView textLevel;
    @InjectView(R.id.user_level_number)         TextView textLevelNumber;
    @InjectView(R.id.user_gender)               TextView textGender;
    @InjectView(R.id.button_view_subscriptions) Button buttonViewSubscriptions;
    @InjectView(R.id.toggle_subscribe)          ToggleButton toggleSubscribe;
    @InjectView(R.id.user_autograph)            TextView textAutograph;

    @InjectView(R.id.card_user_images)          CardView cardImages;
    @InjectView(R.id.label_user_images)         TextView labelUserImages;
    @InjectView(R.id.user_images)               ImageRow rowImages;

    @InjectView(R.id.card_user_info_basic)      CardView cardInfoPersonal;
    @InjectView(R.id.label_user_info_basic)     TextView labelInfoPersonal;
    @InjectView(R.id.user_city)                 DoubleLineListItem itemCity;
    @InjectView(R.id.user_gender_text)          DoubleLineListItem itemGender;
    @InjectView(R.id.user_age)                  DoubleLineListItem itemAge;
    @InjectView(R.id.user_horoscope)            DoubleLineListItem itemHoroscope;
    @InjectView(R.id.user_relationship_status)  DoubleLineListItem textRelationshipStatus;
    @InjectView(R.id.user_sexual_orientation)   DoubleLineListItem textSexualOrientation;
    @InjectView(R.id.user_height)               DoubleLineListItem textHeight;
    @InjectView(R.id.user_weight)               DoubleLineListItem textWeight;
    @InjectView(R.id.user_education)            DoubleLineListItem textEducation;
    @InjectView(R.id.user_occupation)           DoubleLineListItem textOccupation;

    @InjectView(R.id.card_user_info_contact)    CardView cardInfoContact;
    @InjectView(R.id.label_user_info_contact)   TextView labelInfoContact;
    @InjectView(R.id.user_phone)                DoubleLineListItem textPhone;
    @InjectView(R.id.user_qq)                   DoubleLineListItem textQq;
    @InjectView(R.id.user_wechat)               DoubleLineListItem textWeChat;

    @InjectView(R.id.card_user_info_delivery)           CardView cardInfoDelivery;
    @InjectView(R.id.label_user_info_delivery)          TextView labelInfoDelivery;
    @InjectView(R.id.layout_user_info_delivery)         LinearLayout layoutInfoDelivery;
    @InjectView(R.id.user_delivery_name)                DoubleLineListItem textDeliveryName;
    @InjectView(R.id.user_delivery_phone)               DoubleLineListItem textDeliveryPhone;
    @InjectView(R.id.user_delivery_postal_code)         DoubleLineListItem textDeliveryPostalCode;
    @InjectView(R.id.user_delivery_address)             DoubleLineListItem textDeliveryAddress;

    @InjectView(R.id.card_user_forum_entries)   CardView cardForumEntries;
    @InjectView(R.id.label_user_forum_entries)  TextView textForumEntries;

    /**
     * The user on screen; it is replaced in turn by the intent copy, the shared current user, and
     * the cached instance, and collect always reads whichever one is held here.
     */
    private User user;
    String TAG = "UserView";
    /**
     * Set once in onCreate and read by collect and updateLayout to pick between own-profile and
     * other-profile behaviour.
     */
    private boolean isCurrentUser = false;

    /**
     * Shared by every failed load, so repeated errors go through one RetryManager instance.
     */
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);

        setContentView(R.layout.user_view);
        // Must come after setContentView, because the required lookups fail if the layout ids do
        // not yet exist.
        ButterKnife.inject(this);

        // Builds the user from the object G.toObject extracts from the launching intent; only its
        // id matters for the check below.
        user = new User(G.toObject(getIntent()));

        // Ids are compared with equals, so two separate objects for the same id count as the
        // current user, and the shared G.currentUser then replaces the intent copy.
        isCurrentUser = user.getId().equals(G.currentUser.getId());
        if (isCurrentUser) {
            user = G.currentUser;
            collect();

            // finish() does not leave onCreate, so the remaining setup still runs before the
            // activity closes and the registration screen opens.
            if (!G.currentUser.registered) {
                finish();
                G.navigate(RegistrationLandingView.class);
            }
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only enabled when a bar is
        // present.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow goes through leave, the same path as the back key, so both exits
        // use the same transition handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { leave(); }
        });

        buttonViewSubscriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.navigate(G.ClassType.USER_SUBSCRIPTION);
            }
        });

        // Starts the asynchronous load; collect runs again from its callback, so views filled
        // before then may be overwritten.
        updateUser();

        cardForumEntries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.navigate(UserForumEntryView.class, user);
            }
        });

        // Marks these items as unknown until data arrives; collect sets textQq and textWeChat only
        // for non-empty values, so an empty QQ or WeChat keeps whatever this call shows.
        G.ui.setUnknown(itemAge, itemCity, textDeliveryAddress, textDeliveryName, textDeliveryPhone,
                        textDeliveryPostalCode, textEducation, textHeight, textOccupation, textPhone,
                        textQq, textRelationshipStatus, textSexualOrientation, textWeChat, textWeight);


        // Swaps in the cached instance found by indexOf, which relies on User's equals, and shows
        // it at once instead of waiting for the load.
        if (G.cache.has(user)) {
            user = G.cache.users.get(G.cache.users.indexOf(user));
            collect();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // EXIT_UNTIL_COLLAPSED together with SCROLL lets the header collapse as the content
        // scrolls but keeps the toolbar pinned at its collapsed height; this is reapplied on every
        // focus change.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume so G refers to this activity again after returning from
        // another screen.
        G.setActivityContext(this);
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate, so returning from
        // any screen opened here fetches fresh data.
        updateUser();
    }

    @Override
    public void onBackPressed() { leave(); }

    /**
     * On Lollipop and later the icon is given the shared_icon transition name before
     * finishAfterTransition; this restores the name after a tap on the icon set it to
     * shared_image. Older versions simply finish.
     */
    private void leave() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageIcon.setTransitionName(getResources().getString(R.string.shared_icon));
            finishAfterTransition();
        } else finish();
    }

    /**
     * Runs at the end of every collect, so its listeners and visibility are recreated after each
     * load.
     */
    private void updateLayout() {
        if(isCurrentUser) {
            G.ui.setImage(fabUser, R.drawable.ic_edit_white_24dp);
            fabUser.setOnClickListener(onEdit);
        } else {
            fabUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unregistered viewers are sent to registration instead of opening a message
                    // thread.
                    if (!G.currentUser.registered) G.navigate(RegistrationLandingView.class);
                    else G.navigate(MessageThreadView.class, user);
                }
            });
            // Passes one drawable and one text colour for each of the toggle's two looks, the
            // filled white drawable with primary_dark and the outlined white drawable with white.
            G.ui.setSubscribeButton(toggleSubscribe, user,
                    R.drawable.rounded_corner_filled_white, G.res.getColor(R.color.primary_dark),
                    R.drawable.rounded_corner_outline_white, Color.WHITE);
            // The delivery card is removed for any profile other than your own.
            G.ui.remove(cardInfoDelivery);
        }

        // The two calls are exact opposites: your own profile shows the subscriptions button,
        // anyone else's shows the subscribe toggle.
        G.ui.setVisibility(isCurrentUser, buttonViewSubscriptions);
        G.ui.setVisibility(!isCurrentUser, toggleSubscribe);
    }

    /**
     * One listener kept for the edit action; it checks registration at tap time, so a status
     * change after the screen opened is still respected.
     */
    private View.OnClickListener onEdit = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!G.currentUser.registered) G.navigate(RegistrationLandingView.class);
            else G.navigate(UserEditView.class);
        }
    };

    /**
     * Each call sends a new load with a new callback; on error it hands RetryManager a retry that
     * calls updateUser again, so every retry is a full new request.
     */
    public void updateUser() {
        user.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                collect();
            }

            @Override
            public void onError(int code, String message) {
                retry.retry(new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        updateUser();
                    }
                });
            }
        });
    }

    /**
     * Copies every displayed field from user into the views; called from onCreate for the current
     * or cached user and after each successful load.
     */
    public void collect() {
        // Only other users' profiles get the nickname caption on the forum card, for example a
        // nickname Ann gives "Ann 的帖子".
        if (!isCurrentUser)
            G.ui.setText(textForumEntries, user.getNickname() + " 的帖子");
        G.ui.setText(textNickname,      user.getNickname());
        G.ui.setGender(textGender,      user);
        G.ui.setLevel(textLevel,        user);
        G.ui.setText(textLevelNumber,   String.valueOf(user.getLevel()));
        G.ui.setColor(G.res.getColor(R.color.icons), textGender, textLevel);

        G.ui.setText(textAutograph,     user.getAutograph());

        // Looks up the city by the user's city id and shows its toString form under the city
        // label.
        itemCity    .setTexts(Location.getCity(user.getCity_id()).toString(), R.string.city)
                    .setIcon(R.drawable.ic_person_pin_white_24dp);
        itemGender  .setTexts(user.getGenderString(),                         R.string.gender)
                    .setIcon(R.drawable.ic_wc_white_24dp);
        itemAge     .setTexts(String.valueOf(user.getAge()),                  R.string.age)
                    .setIcon(R.drawable.ic_cake_white_24dp);
        itemHoroscope.setTexts(user.getHoroscope().getTitle(),                R.string.horoscope)
                    .setIcon(user.getHoroscope().getDrawableRes());

        textRelationshipStatus.setTexts(user.getRelationshipStatus(),                           R.string.relationship_status)
                    .setIcon(R.drawable.ic_favorite_white_24dp);
        // The sexuality text and its symbol are joined with no separator between them.
        textSexualOrientation .setTexts(user.getSexualityString() + user.getSexualitySymbol(),  R.string.sexual_orientation)
                    .setIcon(R.drawable.ic_people_white_24dp);
        textHeight  .setTexts(String.valueOf(user.getHeight()),                                 R.string.height)
                    .setIcon(R.drawable.ic_accessibility_white_24dp);
        textWeight  .setTexts(String.valueOf(user.getWeight()),                                 R.string.weight)
                    .setIcon(android.R.id.empty);
        textEducation.setTexts(user.getEducation(),                                             R.string.education_level)
                    .setIcon(R.drawable.ic_school_white_24dp);
        textOccupation.setTexts(user.getOccupation(),                                           R.string.occupation)
                    .setIcon(R.drawable.ic_business_white_24dp);

        textPhone   .setTexts(user.getPhone_contact(),          R.string.phone)
                    .setIcon(R.drawable.ic_phone_white_24dp);
        // A phone number makes the item clickable only when it is non-empty; the listener reads
        // the number again at tap time rather than capturing it.
        if(!user.getPhone_contact().equals("")) {
            textPhone.setClickable(true);
            textPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    G.call(user.getPhone_contact());
                }
            });
        }
        // Contact card visibility follows the user's isShowContact flag alone, whatever the
        // individual items contain.
        G.ui.setVisibility(user.isShowContact(), cardInfoContact);

        // QQ text and its tap action are set only for a non-empty value; an empty one leaves the
        // item as it was.
        if(!user.getQq().equals("")) {
            textQq      .setTexts(user.getQq(),             R.string.qq)
                        .setIcon(R.drawable.ic_chat_white_24dp);
            textQq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    G.qq(user.getQq());
                }
            });
        }

        if(!user.getWechat().equals("")) {
            textWeChat      .setTexts(user.getWechat(),             R.string.wechat)
                            .setIcon(R.drawable.ic_chat_white_24dp);
        }

        textDeliveryName    .setTexts(user.getDelivery_name(),          R.string.delivery_name)
                            .setIcon(R.drawable.ic_person_white_24dp);
        textDeliveryPhone   .setTexts(user.getDelivery_phone(),         R.string.delivery_phone)
                            .setIcon(R.drawable.ic_phone_white_24dp);
        textDeliveryPostalCode.setTexts(user.getDelivery_postal_code(), R.string.delivery_postal_code)
                            .setIcon(R.drawable.ic_local_post_office_white_24dp);
        textDeliveryAddress .setTexts(user.getDelivery_address(),       R.string.delivery_address)
                            .setIcon(R.drawable.ic_location_city_white_24dp);

        // The image row is filled only when there is at least one image code; the tap callback
        // ignores parent_type and parent_id and opens PhotoView with the tapped code.
        if(user.getImage_codes().size() > 0) {
            rowImages.setImages(user, new ImageRow.OnClickCallback() {
                @Override
                public void onClick(View v, G.ClassType parent_type, String parent_id, String code) {
                    Intent intent = new Intent(UserView.this, PhotoView.class);
                    G.setIntent(intent, user);
                    intent.putExtra("image_code", code);
                    // On Lollipop and later the tapped image view is the shared element under the
                    // shared_image name; earlier versions start the activity without the
                    // transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions
                                .makeSceneTransitionAnimation(UI.getActivity(v),
                                        v, getResources().getString(R.string.shared_image));
                        startActivity(intent, options.toBundle());
                    } else startActivity(intent);
                }
            });
        }
        // The images card is shown only when the user has one or more image codes, so zero codes
        // hide it.
        G.ui.setVisibility(user.getImage_codes().size() > 0, cardImages);

        // Runs after all fields are filled, so the button and toggle setup sees the same user the
        // views show.
        updateLayout();

        // Passes the icon view, the user, and the header, label and item views to
        // G.ui.setImageAndExtractColor in one call; a view added to the layout has to be listed
        // here to be included.
        G.ui.setImageAndExtractColor(
                imageIcon, user, bannerUser, labelUserImages, fabUser, textLevelNumber, collapsingToolbarLayout,
                itemAge, textHeight, textWeight, textEducation, textOccupation, textRelationshipStatus,
                textSexualOrientation, itemCity, itemGender, itemHoroscope, textPhone, textQq,
                textWeChat, textDeliveryName, textDeliveryPhone,
                textDeliveryPostalCode, textDeliveryAddress, labelInfoPersonal,
                labelInfoContact, labelInfoDelivery, textForumEntries);

        // The icon opens PhotoView only when the user has an icon code; one shared listener serves
        // both the icon and its overlay, so a tap on either opens the same image.
        if(!user.getIcon_code().equals("")) {
            View.OnClickListener iconOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserView.this, PhotoView.class);
                    G.setIntent(intent, user);
                    intent.putExtra("image_code", user.getIcon_code());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Renames the tapped view to shared_image, while the animation itself
                        // always uses imageIcon; leave() later restores shared_icon on imageIcon.
                        view.setTransitionName(getResources().getString(R.string.shared_image));
                        ActivityOptions options = ActivityOptions
                                .makeSceneTransitionAnimation(UI.getActivity(imageIcon),
                                        imageIcon, getResources().getString(R.string.shared_image));
                        startActivity(intent, options.toBundle());
                    } else startActivity(intent);
                }
            };
            imageIcon.setOnClickListener(iconOnClickListener);
            overlayIcon.setOnClickListener(iconOnClickListener);
        }
    }
}
