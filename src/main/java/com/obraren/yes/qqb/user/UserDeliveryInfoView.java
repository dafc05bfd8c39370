/*
 * Lets the user edit the delivery name, phone, postal code and address stored on G.currentUser.
 * onCreate fills each input row from the user's saved values and sets its keyboard type. The
 * toolbar's close button leaves without applying the edits. Choosing done in the menu runs save,
 * which copies the four inputs onto the user, sends them with updateDeliveryInfo and closes the
 * screen only after the update succeeds. A failure goes to a RetryManager whose callback calls
 * save again.
 */
package com.obraren.yes.qqb.user;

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
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.EditListItem;

import org.json.JSONObject;

public class UserDeliveryInfoView extends AppCompatActivity{
    @InjectView(R.id.cart_delivery_name) EditListItem inputDeliveryName;
    @InjectView(R.id.cart_delivery_phone) EditListItem inputDeliveryPhone;
    @InjectView(R.id.cart_delivery_postal_code) EditListItem inputDeliveryPostalCode;
    @InjectView(R.id.cart_delivery_address) EditListItem inputDeliveryAddress;
    @InjectView(R.id.check_save_to_user) CheckBox checkSaveToUser;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    /**
     * This one manager is shared by every save attempt, including attempts started from its own
     * retry callback.
     */
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);

        setContentView(R.layout.delivery_info_view);
        ButterKnife.inject(this);

        if(!G.currentUser.registered){
            finish();
            G.navigate(RegistrationLandingView.class);
        }

        inputDeliveryName.setContent(R.drawable.ic_people_white_24dp, R.string.delivery_name, G.currentUser.getDelivery_name());
        inputDeliveryPhone.setContent(R.drawable.ic_phone_white_24dp, R.string.delivery_phone, G.currentUser.getDelivery_phone()).setType(InputType.TYPE_CLASS_PHONE);
        // The postal code uses a numeric keyboard and passes 6 to setLength, and the address
        // allows multiple lines.
        inputDeliveryPostalCode.setContent(R.drawable.ic_local_post_office_white_24dp, R.string.delivery_postal_code, G.currentUser.getDelivery_postal_code()).setType(InputType.TYPE_CLASS_NUMBER).setLength(6);
        inputDeliveryAddress.setContent(R.drawable.ic_location_city_white_24dp, R.string.delivery_address, G.currentUser.getDelivery_address()).setType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // The checkbox is hidden because save writes to the user in every case and never reads it.
        checkSaveToUser.setVisibility(View.GONE);

        int color = getResources().getColor(R.color.primary);
        G.ui.setColor(color, inputDeliveryName, inputDeliveryPhone, inputDeliveryPostalCode, inputDeliveryAddress);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(R.string.delivery_info);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing, so it does not stay open after the
                // screen closes.
                G.ui.hideKeyboard();
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping_cart_delivery_info_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_done) {
            save();
        }
        // Every item, including done, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void save(){
        // The user object is changed before the request is sent, so it keeps the edited values
        // even if the update fails.
        G.currentUser.setDelivery_name(inputDeliveryName.getText());
        G.currentUser.setDelivery_phone(inputDeliveryPhone.getText());
        G.currentUser.setDelivery_postal_code(inputDeliveryPostalCode.getText());
        G.currentUser.setDelivery_address(inputDeliveryAddress.getText());
        G.currentUser.updateDeliveryInfo(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                G.ui.hideKeyboard();
                finish();
            }

            @Override
            public void onError(int errCode, String msg) {
                // The retry runs save again, which copies the inputs again, so any edits made in
                // the meantime are sent too.
                retry.retry(errCode, msg, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        save();
                    }
                });
            }
        });
    }
}
