/*
 * Shows the user tab: either a login/register prompt or the current user's summary, a set of
 * buttons that open user pages, and a notification count badge. onCreateView inflates the layout,
 * binds the views, styles them, wires each button and registers a socket callback. update defers
 * through G.wait with a data-ready callback, then switches between prompt and summary and reloads
 * notification counts from the server. displayNotificationCount only reads the count already held
 * by G.currentUser. A notification arriving on the socket triggers a reload on the UI thread, and
 * the callback is unregistered in onDestroy.
 */
package com.obraren.yes.qqb.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.notification.BaseNotification;
import com.obraren.yes.qqb.notification.NotificationTypesView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.AboutUsView;
import com.obraren.yes.qqb.user.UserBookmarksView;
import com.obraren.yes.qqb.user.UserCreditsView;
import com.obraren.yes.qqb.user.UserDeliveryInfoView;
import com.obraren.yes.qqb.user.UserForumEntryView;
import com.obraren.yes.qqb.user.UserPlacedOrdersView;
import com.obraren.yes.qqb.user.UserSubscriptionView;

import org.json.JSONObject;

public class MeTabFragment extends Fragment {
	String TAG = "MeTabFragment";
	
	public static MeTabFragment newInstance() {
		return new MeTabFragment();
	}
	
	public MeTabFragment() {
	}
	
    /**
     * These fields are filled by the view injector and nulled by ButterKnife.reset, so they are
     * only usable between onCreateView and onDestroyView. They are not private because the
     * injector assigns them directly.
     */
    @InjectView(R.id.layout_prompt_login) LinearLayout layoutPromptLogin;
    @InjectView(R.id.button_login) Button buttonLogin;
    @InjectView(R.id.button_register) Button buttonRegister;
    @InjectView(R.id.layout_current_user) RelativeLayout layoutCurrentUser;
	@InjectView(R.id.user_icon) protected ImageView imageIcon;
	@InjectView(R.id.user_nickname) protected TextView textNickname;
	@InjectView(R.id.user_level) protected TextView textLevel;
	@InjectView(R.id.user_level_number) protected TextView textLevelNumber;
	@InjectView(R.id.user_gender) protected TextView textGender;

	@InjectView(R.id.button_view_subscriptions) Button buttonViewSubscriptions;
    @InjectView(R.id.button_my_orders) Button buttonMyOrders;
    @InjectView(R.id.button_my_credits) Button buttonMyCredits;
    @InjectView(R.id.button_delivery_info) Button buttonDeliverInfo;
    @InjectView(R.id.button_my_profile) Button buttonMyProfile;
    @InjectView(R.id.button_my_forum_entries) Button buttonMyForumEntries;
    @InjectView(R.id.button_my_messages) Button buttonMyMessages;
    @InjectView(R.id.button_my_bookmarks) Button buttonMyBookmarks;
    @InjectView(R.id.button_about_us) Button buttonAboutUs;
    @InjectView(R.id.button_feedback) Button buttonFeedback;
    @InjectView(R.id.button_train) Button buttonTrain;
    @InjectView(R.id.label_notification_count) TextView textNotificationCount;

    /**
     * The order matters here: binding first, then update, styling and listeners, all of which
     * dereference the bound fields.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_me, container, false);
        ButterKnife.inject(this, view);

        update();

    	G.ui.setLink(G.currentUser, layoutCurrentUser);
    	
    	// Nine menu buttons get a shared tint. buttonViewSubscriptions is left out, and
    	// buttonTrain is handled separately below.
    	G.ui.setDrawableColor(G.res.getColor(R.color.nine), buttonMyOrders, buttonMyCredits, buttonDeliverInfo, buttonMyProfile, buttonMyForumEntries, buttonMyMessages, buttonMyBookmarks, buttonAboutUs, buttonFeedback);
    	
    	Drawable trainIcon = getActivity().getResources().getDrawable(R.drawable.ic_favorite_white_96dp);
    	// The icon is tinted with the primary colour via MULTIPLY. The null check skips tinting
    	// but still passes null on as the background.
    	if (trainIcon != null) { trainIcon.setColorFilter(G.ui.getPrimaryColor(), android.graphics.PorterDuff.Mode.MULTIPLY); }
    	// setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to the
    	// deprecated setBackgroundDrawable.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    		buttonTrain.setBackground(trainIcon);
    	} else {
    		buttonTrain.setBackgroundDrawable(trainIcon);
    	}
    	
    	buttonLogin.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		// Login and register open the same activity and differ only by the "mode" extra (0
    		// here, 2 for register).
    		getActivity().startActivity(new Intent(getActivity(), RegistrationLandingView.class).putExtra("mode", 0));
    		}
    	});

    	buttonRegister.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		getActivity().startActivity(new Intent(getActivity(), RegistrationLandingView.class).putExtra("mode", 2));
    		}
    	});

    	buttonViewSubscriptions.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		G.navigate(UserSubscriptionView.class);
    		}
    	});

    	buttonMyOrders.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		G.navigate(UserPlacedOrdersView.class);
    		}
    	});

    	buttonMyCredits.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
			// Credits, profile, forum entries, messages and feedback are gated on registered. An
			// unregistered user goes to RegistrationLandingView through G.navigate, without any
			// mode extra.
			if (G.currentUser.registered) {
				G.navigate(UserCreditsView.class);
			} else {
				G.navigate(RegistrationLandingView.class);
			}
    		}
    	});

    	buttonDeliverInfo.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		G.navigate(UserDeliveryInfoView.class);
    		}
    	});

    	buttonMyProfile.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
			if (G.currentUser.registered) {
				G.navigate(G.currentUser);
			} else {
				G.navigate(RegistrationLandingView.class);
			}
    		}
    	});

    	buttonMyForumEntries.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		if (G.currentUser.registered) {
    			G.navigate(UserForumEntryView.class, G.currentUser);
    		} else {
    			G.navigate(RegistrationLandingView.class);
    		}
    		}
    	});

    	buttonMyMessages.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		if (G.currentUser.registered) {
    			G.navigate(NotificationTypesView.class);
    		} else {
    			G.navigate(RegistrationLandingView.class);
    		}
    		}
    	});

    	buttonMyBookmarks.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		G.navigate(UserBookmarksView.class);
    		}
    	});

    	buttonAboutUs.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		G.navigate(AboutUsView.class);
    		}
    	});

    	buttonFeedback.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
			if (G.currentUser.registered) {
				G.navigate(G.ClassType.FEEDBACK);
			} else {
				G.navigate(RegistrationLandingView.class);
			}
    		}
    	});

    	buttonTrain.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
    		// Opens whatever G.data.getBlog returns for the argument 2.
    		G.navigate(G.data.getBlog(2));
    		}
    	});
    	
    	// Shows the count already held by the user once data is ready, without a server request.
    	G.wait(new Data.DataReadyCallback() { @Override public void onDataReady() {
			displayNotificationCount();
			}
		});
    	
    	// Paired with the unregister in onDestroy; the same callback instance must be used for
    	// both.
    	G.socket.registerNotificationCallback(notificationCallback);
    	
    	return view;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        update();
    }
    
    /**
     * The callback only schedules work. It hops to the UI thread through the activity because
     * updateNotificationCount can end in view updates.
     */
    SocketConnection.SocketNotificationCallback notificationCallback = new SocketConnection.SocketNotificationCallback() { @Override public void onNotificationReceived(BaseNotification notification) {
			getActivity().runOnUiThread(new Runnable() { @Override public void run() {
				updateNotificationCount();
				}
			});
		}
	};
    
    /**
     * Does nothing until G.wait fires its callback. After that it redraws the whole user section
     * from G.currentUser and starts a notification count reload.
     */
    public void update() {
        G.wait(new Data.DataReadyCallback() { @Override public void onDataReady() {
	    	// The two calls use opposite flags, so exactly one of the prompt and the user summary
	    	// is visible.
	    	G.ui.setVisibility(!G.currentUser.registered, layoutPromptLogin);
	    	G.ui.setVisibility( G.currentUser.registered, layoutCurrentUser);
	    	
	    	G.ui.setIcon(imageIcon, G.currentUser);
	    	G.ui.setText(textNickname, G.currentUser.getNickname());
	    	G.ui.setGender(textGender, G.currentUser);
	    	G.ui.setLevel(textLevel, G.currentUser);
	    	G.ui.setLevelNumber(textLevelNumber, G.currentUser);
	    	
	    	updateNotificationCount();
	    }});
    }
    
    public void updateNotificationCount() {
    	// Shows the new count only on success. An error is ignored, so the badge keeps whatever it
    	// showed before.
    	G.currentUser.loadNotificationCounts(new Request.RequestCallback() {
			@Override public void onSuccess(JSONObject data) {
    			displayNotificationCount();
			}
			@Override public void onError(int statusCode, String responseString) {
				
			}
		});
    }
    
    /**
     * A count of 3 sets the text "3" and shows the badge. A count of 0 or below hides it and
     * leaves the old text in place.
     */
    private void displayNotificationCount() {
    	int count = G.currentUser.getNotificationCount();
    	if (count > 0) G.ui.setText(textNotificationCount, String.valueOf(count));
    	G.ui.setVisibility(count > 0, textNotificationCount);
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	update();

    	displayNotificationCount();
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    }
    
    @Override
    public void onDestroyView() {
    	// ButterKnife.reset nulls every bound field, matching the inject in onCreateView.
    	super.onDestroyView();
    	ButterKnife.reset(this);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// After this, socket notifications no longer call updateNotificationCount on this
    	// fragment.
    	G.socket.unregisterNotificationCallback(notificationCallback);
    }
}
