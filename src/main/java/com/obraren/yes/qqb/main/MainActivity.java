/*
 * Runs the app's four-tab main screen: a ViewPager of mall, category, forum and me fragments,
 * linked to a TabLayout whose tabs use custom icon-and-text views. Selecting a tab goes through
 * updateToolbarButtons, which moves the pager, shows or hides the search, cart and settings
 * buttons, and tints the selected tab. Notification counts are reloaded when G reports its data
 * ready, when the socket pushes a notification, and on every resume. Each successful load
 * refreshes the dot on the me tab. Shared state lives in the global G object, which is pointed at
 * this activity on create and on resume.
 */
package com.obraren.yes.qqb.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.notification.BaseNotification;
import com.obraren.yes.qqb.product.ProductsView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.transaction.ShoppingCartView;
import com.obraren.yes.qqb.user.UserEditView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

	@InjectView(R.id.pager) ViewPager viewPager;
	@InjectView(R.id.tab_layout) TabLayout tabLayout;

	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.button_search) ImageButton buttonSearch;
	@InjectView(R.id.button_cart) ImageButton buttonCart;
	@InjectView(R.id.button_settings) ImageButton buttonSettings;

	/**
	 * pagerAdapter and tabViews are read by the same index, so tabViews must hold at least
	 * getCount() (4) views in tab order.
	 */
	SectionsPagerAdapter pagerAdapter;
	ArrayList<View> tabViews = new ArrayList<>();

	/**
	 * Kept in a field so the instance registered in onCreate is the same one unregistered in
	 * onDestroy.
	 */
	SocketConnection.SocketNotificationCallback notificationCallback = new SocketConnection.SocketNotificationCallback() {
		@Override
		public void onNotificationReceived(BaseNotification notification) {
			loadNotifications();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		G.setActivityContext(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);

		G.init();

		tabLayout.setTabTextColors(Color.WHITE, G.res.getColor(R.color.accent));
		pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 is at least the page count minus one (3), so all four fragments stay alive
		// once they are created.
		viewPager.setOffscreenPageLimit(4);
		// Tabs exist only after this call builds them from the adapter, so the getTabAt(i) calls
		// below depend on it.
		tabLayout.setupWithViewPager(viewPager);

		tabViews.add(TabView(R.drawable.ic_shop_white 		, R.string.title_section_mall));
		tabViews.add(TabView(R.drawable.ic_category_white 	, R.string.title_section_category));
		tabViews.add(TabView(R.drawable.ic_chat_white 		, R.string.title_section_forum));
		tabViews.add(TabView(R.drawable.ic_user_white 		, R.string.title_section_me));

		for (int i=0; i < pagerAdapter.getCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(tabViews.get(i));
		}

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				updateToolbarButtons(tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) { }

			// This is needed at start-up: tab 0 is already selected, so the select() call below
			// arrives here, and that first applies button visibility and tab tint.
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				updateToolbarButtons(tab);
			}
		});
		tabLayout.getTabAt(0).select();

		buttonCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				G.navigate(ShoppingCartView.class);
			}
		});

		buttonSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		buttonSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(MainActivity.this, v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.menu_user_actions, popup.getMenu());
				popup.setOnMenuItemClickListener(MainActivity.this);
				popup.show();
			}
		});

		buttonSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), ProductsView.class).putExtra("search", true));
			}
		});

		// The first notification load waits until G reports its data ready.
		G.wait(new Data.DataReadyCallback() {
			@Override
			public void onDataReady() {
				loadNotifications();
			}
		});

		G.socket.registerNotificationCallback(notificationCallback);
	}

	public void loadNotifications() {
		G.currentUser.loadNotificationCounts(new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				updateNotificationDot();
			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}

	/**
	 * For example, tab 1 (category) shows search and cart and hides settings. Tab 3 (me) hides
	 * search and cart and shows settings only for a registered user. Tab 2 hides all three. The
	 * loop then tints every tab's icon and text, using primary for the selected index and divider
	 * for the rest.
	 */
	private void updateToolbarButtons(TabLayout.Tab tab) {
		viewPager.setCurrentItem(tab.getPosition());

		buttonSearch.setVisibility(tab.getPosition() < 2 ? View.VISIBLE : View.GONE);
		buttonCart.setVisibility(tab.getPosition() < 2 ? View.VISIBLE : View.GONE);
		buttonSettings.setVisibility(tab.getPosition() == 3 && G.currentUser.registered ? View.VISIBLE : View.GONE);

		for (int i=0; i<pagerAdapter.getCount(); i++) {
			((ImageView) tabViews.get(i).findViewById(R.id.tab_icon)).getDrawable().setColorFilter(G.res.getColor(i == tab.getPosition() ? R.color.primary : R.color.divider), PorterDuff.Mode.MULTIPLY);
			((TextView) tabViews.get(i).findViewById(R.id.tab_text)).setTextColor(G.res.getColor(i == tab.getPosition() ? R.color.primary : R.color.divider));
		}
	}

	/**
	 * The dot sits in the me tab's view (index 3) and is shown only while the count is above zero.
	 */
	private void updateNotificationDot() {
		G.ui.setVisibility(tabViews.get(3).findViewById(R.id.dot_notification), G.currentUser.getNotificationCount() > 0);
	}

	/**
	 * Returns true for the three handled actions, so the popup treats the click as consumed; any
	 * other id returns false.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_edit_user:
				G.navigate(UserEditView.class);
				return true;
			case R.id.action_change_password:
				startActivity(new Intent(this, RegistrationLandingView.class).putExtra("mode", 1));
				return true;
			case R.id.action_logout:
				// Logout runs before navigation, so the registration screen opens with the user
				// already logged out.
				G.logout();
				G.navigate(RegistrationLandingView.class);
				return true;
			default:
				return false;
		}
	}

	/**
	 * Builds one custom tab view. Its icon starts with the shaded tint, which updateToolbarButtons
	 * later replaces with primary or divider.
	 */
	private View TabView(int iconResId, int titleResId) {
		View view = getLayoutInflater().inflate(R.layout.layout_main_tab, null);
		ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
		icon.setImageDrawable(G.ui.getDrawable(iconResId));
		icon.getDrawable().setColorFilter(G.res.getColor(R.color.shaded), PorterDuff.Mode.MULTIPLY);
		((TextView) view.findViewById(R.id.tab_text)).setText(titleResId);
		return view;
	}

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Any position outside 0 to 3 falls back to the mall fragment; getCount keeps the pager
		 * inside that range.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
				case 0:
					fragment = MallTabFragment.newInstance();
					break;
				case 1:
					fragment = CategoryTabFragment.newInstance();
					break;
				case 2:
					fragment = ForumTabFragment.newInstance();
					break;
				case 3:
					fragment = MeTabFragment.newInstance();
					break;
				default:
					fragment = MallTabFragment.newInstance();
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 4;
		}

		/**
		 * Titles match the strings used by the tab views; any other position yields null.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getString(R.string.title_section_mall);
				case 1:
					return getString(R.string.title_section_category);
				case 2:
					return getString(R.string.title_section_forum);
				case 3:
					return getString(R.string.title_section_me);
			}
			return null;
		}
	}

	/**
	 * On every return, this points G back at this activity, reloads notification counts and
	 * re-applies button state for the current tab. That also picks up a change in
	 * G.currentUser.registered, which controls the settings button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		G.setActivityContext(this);
		G.ui.hideKeyboard();
		loadNotifications();
		updateToolbarButtons(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
	}

	/**
	 * Unregisters the same field instance, so the socket stops calling loadNotifications on this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		G.socket.unregisterNotificationCallback(notificationCallback);
	}
}
