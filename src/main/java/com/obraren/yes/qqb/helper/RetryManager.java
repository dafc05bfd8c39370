/*
 * Counts failed attempts for a load. retry calls onRetry until the count reaches limit. At that
 * point it resets the count and, unless the snackbar is off or the current activity is
 * MainActivity, offers a snackbar retry button instead. With limit 3, calls 1 and 2 retry at once
 * and call 3 shows the snackbar.
 */
package com.obraren.yes.qqb.helper;

import android.support.annotation.StringRes;
import android.view.View;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.main.MainActivity;

public class RetryManager {
    int count = 0;
    int limit = 3;
    @StringRes
    int failRes = R.string.load_failed;
    boolean snackbar = true;

    public RetryManager() {
    }

    public RetryManager(int limit) {
        this.limit = limit;
    }

    public void setFailRes(int failRes) {
        this.failRes = failRes;
        // Passing -1 turns the snackbar off, and a later call with another value does not turn it
        // back on.
        if (failRes == -1)
            snackbar = false;
    }

    public void retry(final RetryInterface retryInterface) {
        count += 1;
        if (count < limit)
            retryInterface.onRetry();
        else {
            count = 0;
            if (snackbar && !(G.activityContext instanceof MainActivity))
                G.snackbarRetry(failRes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snackbar's retry action calls onRetry directly, after the count has
                        // already been reset to 0.
                        retryInterface.onRetry();
                    }
                });
        }
    }

    public void retry(int errorCode, String errorMessage, RetryInterface retryInterface) {
        // An end-of-array error is not retried and does not add to the count.
        if (errorCode != Request.ERROR_END_OF_ARRAY) {
            if (errorMessage.equals("java.io.EOFException")) {}
            retry(retryInterface);
        }
    }


    public interface RetryInterface {
        void onRetry();
    }
}
