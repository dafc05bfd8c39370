/*
 * Registers itself as G's activity context in onCreate and again in onResume. It inflates
 * invoice_view, binds the toolbar and makes it the support action bar, with a close icon that
 * finishes the activity.
 */
package com.obraren.yes.qqb.payment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

/**
 * Hosts InvoiceFragment (declared in invoice_view) for the cart that G.cartCurrent selects; the
 * fragment's own toolbar serves as the action bar.
 */
public class InvoiceView extends AppCompatActivity {
    @InjectView(R.id.invoice_header) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.invoice_view);
        // Must follow setContentView, because the injector looks up invoice_header in the inflated
        // layout and fails if it is absent.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.invoice);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores G's context after another activity replaced it, for example on returning from
        // one started here.
        G.setActivityContext(this);
    }
}
