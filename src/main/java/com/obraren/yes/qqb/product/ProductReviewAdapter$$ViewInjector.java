/*
 * Binds the review row views into ProductReviewAdapter's fields: content, rating, creation time,
 * user nickname, level, gender and icon. On reset it sets all seven back to null.
 */
package com.obraren.yes.qqb.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductReviewAdapter$$ViewInjector<T extends ProductReviewAdapter> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required. A row layout lacking any of these ids makes inject throw
        // with the field's name, and a view of the wrong type fails in castView.
        view = finder.findRequiredView(source, R.id.review_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.review_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.review_rating, "field 'ratingRating'");
        target.ratingRating = finder.castView(view, R.id.review_rating, "field 'ratingRating'");
        // The creation time is bound from the general subtitle id, so the date is shown in the row
        // layout's subtitle view.
        view = finder.findRequiredView(source, R.id.subtitle, "field 'textCreateTime'");
        target.textCreateTime = finder.castView(view, R.id.subtitle, "field 'textCreateTime'");
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'textUserNickname'");
        target.textUserNickname = finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
        view = finder.findRequiredView(source, R.id.user_level, "field 'textUserLevel'");
        target.textUserLevel = finder.castView(view, R.id.user_level, "field 'textUserLevel'");
        view = finder.findRequiredView(source, R.id.user_gender, "field 'textUserGender'");
        target.textUserGender = finder.castView(view, R.id.user_gender, "field 'textUserGender'");
        view = finder.findRequiredView(source, R.id.user_icon, "field 'imageUser'");
        target.imageUser = finder.castView(view, R.id.user_icon, "field 'imageUser'");
    }

    @Override public void reset(T target) {
        target.textContent = null;
        target.ratingRating = null;
        target.textCreateTime = null;
        target.textUserNickname = null;
        target.textUserLevel = null;
        target.textUserGender = null;
        target.imageUser = null;
    }
}
