/*
 * Shows product reviews in a list. Each row is inflated fresh and filled with the review's
 * content, rating and creation date, plus its user's nickname and icon. The row views are fields
 * of the adapter and are re-injected from each new row before being filled. setReviews must be
 * called before the list asks for its count, because getCount reads that list.
 */
package com.obraren.yes.qqb.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class ProductReviewAdapter extends ArrayAdapter<ProductReview>{
    @InjectView(R.id.review_content) protected TextView textContent;
    @InjectView(R.id.review_rating) protected RatingBar ratingRating;
    @InjectView(R.id.subtitle) protected TextView textCreateTime;
    @InjectView(R.id.user_nickname) protected TextView textUserNickname;
    @InjectView(R.id.user_level) protected TextView textUserLevel;
    @InjectView(R.id.user_gender) protected TextView textUserGender;
    @InjectView(R.id.user_icon) protected ImageView imageUser;
    /**
     * Kept apart from ArrayAdapter's own storage. getCount and getView use only this list, which
     * is empty of meaning until setReviews is called.
     */
    private ArrayList<ProductReview> reviews;

    public ProductReviewAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setReviews(ArrayList<ProductReview> reviews) {
        this.reviews = reviews;
    }

    @Override
    public int getCount() {
        return this.reviews.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The recycled view passed in is ignored, and a new row is inflated on every call.
        view = inflater.inflate(R.layout.product_review_item, viewGroup, false);
        // Points the adapter's view fields at this new row, so the setters below fill this row.
        ButterKnife.inject(this, view);

        ProductReview review = this.reviews.get(position);
        G.ui.setText(this.textContent, review.getContent());
        this.ratingRating.setRating(review.getRating());
        G.ui.setDate(this.textCreateTime, review.getCreate_time(), true);
        G.ui.setText(this.textUserNickname, review.getUser().getNickname());
        G.ui.setIcon(this.imageUser, review.getUser());

        return view;
    }
}
