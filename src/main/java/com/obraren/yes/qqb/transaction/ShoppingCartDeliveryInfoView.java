/*
 * Activity where the buyer edits a cart's delivery name, phone, postal code and address, then
 * saves them to the server. onCreate uses the global G.cartCurrent flag to choose the current cart
 * or the temporary cart, and prefills each field. The done menu action calls save, which validates
 * the fields, writes the values into the cart (and optionally into the current user) and calls
 * updateDeliveryInfo. For the current cart a success just closes the screen; for the temporary
 * cart a success goes on to checkout before closing.
 */
package com.obraren.yes.qqb.transaction;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.widget.EditListItem;

import org.json.JSONObject;

public class ShoppingCartDeliveryInfoView extends AppCompatActivity {

	@InjectView(R.id.cart_delivery_name) EditListItem inputDeliveryName;
	@InjectView(R.id.cart_delivery_phone) EditListItem inputDeliveryPhone;
	@InjectView(R.id.cart_delivery_postal_code) EditListItem inputDeliveryPostalCode;
	@InjectView(R.id.cart_delivery_address) EditListItem inputDeliveryAddress;
	@InjectView(R.id.check_save_to_user) CheckBox checkSaveToUser;
	@InjectView(R.id.toolbar) Toolbar toolbar;
	private Menu menu;
	/**
	 * The cart being edited, fixed in onCreate; save mutates this same object, which is the one
	 * G.currentCart or G.tempCart refers to.
	 */
	ShoppingCart cart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		G.setActivityContext(ShoppingCartDeliveryInfoView.this);
		setContentView(R.layout.delivery_info_view);
		ButterKnife.inject(this);

		cart = (G.cartCurrent ? G.currentCart : G.tempCart);
		// Each field shows the cart's own value unless that value is the empty string, in which
		// case the user's saved delivery value is used; for example, a cart with an empty name and
		// a user name of "A" prefills "A".
		inputDeliveryName.setContent(R.drawable.ic_people_white_24dp, R.string.delivery_name,
				(cart.getDelivery_name().equals("") ? G.currentUser.getDelivery_name() : cart.getDelivery_name())).setRequired();
		inputDeliveryPhone.setContent(R.drawable.ic_phone_white_24dp, R.string.delivery_phone,
				(cart.getDelivery_phone().equals("") ? G.currentUser.getDelivery_phone() : cart.getDelivery_phone())).setType(InputType.TYPE_CLASS_PHONE).setRequired();
		inputDeliveryAddress.setContent(R.drawable.ic_location_city_white_24dp, R.string.delivery_address,
				(cart.getDelivery_address().equals("") ? G.currentUser.getDelivery_address() : cart.getDelivery_address())).setType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE).setRequired();
		// The postal code is the only field not marked required, and it takes numeric input
		// limited to six characters.
		inputDeliveryPostalCode.setContent(R.drawable.ic_local_post_office_white_24dp, R.string.delivery_postal_code,
				(cart.getDelivery_postal_code().equals("") ? G.currentUser.getDelivery_postal_code() : cart.getDelivery_postal_code())).setType(InputType.TYPE_CLASS_NUMBER).setLength(6);
		G.ui.setColor(getResources().getColor(R.color.primary), new View[]{inputDeliveryName, inputDeliveryPhone, inputDeliveryPostalCode, inputDeliveryAddress});

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setTitle(R.string.delivery_info);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
		}
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The same flag that chose the cart in onCreate also chooses the menu, so the temporary
		// cart gets its own menu resource.
		if (G.cartCurrent)
			getMenuInflater().inflate(R.menu.menu_shopping_cart_delivery_info_view, menu);
		else
			getMenuInflater().inflate(R.menu.menu_shopping_cart_delivery_info_view_instand_buy, menu);
		this.menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_done:
				save();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void save() {
		// A validation failure shows a toast and returns before any field is copied, so the cart
		// and the user stay unchanged.
		if (!G.ui.areValid(inputDeliveryName, inputDeliveryPhone, inputDeliveryPostalCode, inputDeliveryAddress)) {
			G.toast(R.string.error_input);
			return;
		}
		G.ui.roll(R.string.saving);
		cart.setDelivery_name(inputDeliveryName.getText());
		cart.setDelivery_phone(inputDeliveryPhone.getText());
		cart.setDelivery_postal_code(inputDeliveryPostalCode.getText());
		cart.setDelivery_address(inputDeliveryAddress.getText());
		boolean saveToUser = checkSaveToUser.isChecked();
		// When the box is checked, the same text is also written into G.currentUser, and the flag
		// is passed along with the update request.
		if (saveToUser) {
			G.currentUser.setDelivery_name(inputDeliveryName.getText());
			G.currentUser.setDelivery_phone(inputDeliveryPhone.getText());
			G.currentUser.setDelivery_postal_code(inputDeliveryPostalCode.getText());
			G.currentUser.setDelivery_address(inputDeliveryAddress.getText());
		}
		cart.updateDeliveryInfo(saveToUser, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				if(G.cartCurrent) {
					G.ui.unroll();
					finish();
				} else {
					// For the temporary cart, checkout runs only after the delivery info has been
					// accepted, and the progress indicator stays up across both requests.
					cart.checkout(new Request.RequestCallback() {
						@Override
						public void onSuccess(JSONObject data) {
							G.ui.unroll();
							finish();
						}
						@Override
						public void onError(int code, String message) {
							G.ui.unroll();
							// Retry reruns the whole save, so validation and updateDeliveryInfo
							// happen again before checkout.
							G.snackbarRetry(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									save();
								}
							});
						}
					});
				}
			}

			@Override
			public void onError(int code, String message) {
				// A failure hides the progress indicator and leaves the screen open with the edits
				// in place for the retry.
				G.ui.unroll();
				G.snackbarRetry(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						save();
					}
				});
			}
		});
	}
}
