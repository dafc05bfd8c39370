/*
 * Builds the forum tab: a promotion image pager, four forum tiles, a nearby-users tile and a learn
 * tile. onCreateView binds the views, starts three loads in update() and fills the fixed parts of
 * the last two tiles. Each load's callback then fills its own part of the screen: forums from
 * G.data go into the four numbered tiles, blog 1 goes into the learn tile, and banner promotions
 * from G.request go into the pager. A failed promotion request offers a retry that runs update()
 * again.
 */
package com.obraren.yes.qqb.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.blog.Blog;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.message.NearbyUsersView;
import com.obraren.yes.qqb.promotion.Promotion;
import com.obraren.yes.qqb.widget.ImagePager;

import java.util.ArrayList;

import org.json.JSONObject;

public class ForumTabFragment extends Fragment {

    @InjectView(R.id.pager_promotions)
    ImagePager pagerPromotions;

    @InjectView(R.id.layout_forum_1)
    RelativeLayout layoutForum1;
    @InjectView(R.id.layout_forum_2)
    RelativeLayout layoutForum2;
    @InjectView(R.id.layout_forum_3)
    RelativeLayout layoutForum3;
    @InjectView(R.id.layout_forum_4)
    RelativeLayout layoutForum4;
    @InjectView(R.id.layout_forum_nearby)
    RelativeLayout layoutForumNearby;

    @InjectView(R.id.layout_forum_learn)
    RelativeLayout layoutForumLearn;

    private Promotion[] promotions;

    String TAG = "ForumTabFragment";

    public ForumTabFragment() {
    }

    public static ForumTabFragment newInstance() {
        return new ForumTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_forum, container, false);
        ButterKnife.inject(this, view);

        Log.d(TAG, "Start Load");
        // 下载主体数据
        update();

        ((TextView) layoutForumNearby.findViewById(R.id.forum_title)).setText("聊");
        ((TextView) layoutForumNearby.findViewById(R.id.forum_subtitle)).setText("“性”趣相投");
        // The nearby tile's text and icon are set directly here rather than from loaded data. Its
        // click opens NearbyUsersView through G.navigate.
        G.ui.setImage((ImageView)layoutForumNearby.findViewById(R.id.forum_icon), R.drawable.forum_2_background);

        // Only the learn tile's icon is set here; its title, subtitle and link wait for
        // collectBlogs.
        G.ui.setImage((ImageView)layoutForumLearn.findViewById(R.id.forum_icon), R.drawable.forum_3_background);

        layoutForumNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.navigate(NearbyUsersView.class);
            }
        });

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.post(new Runnable() {
            public void run() {
                // 重设图片尺寸
                G.ui.resize(pagerPromotions, 2, 1);
            }
        });
    }

    /**
     * 下载主体数据
     */
    private void update() {
        // The three loads start together and finish independently, and each callback touches only
        // its own views.
        G.data.loadForums(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                collectForums();
            }
        });

        G.data.loadBlogs(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                collectBlogs();
            }
        });

        G.request.loadBannerPromotions(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                collectPromotions(G.data.getObjects(data, "promotions"));
            }

            @Override
            public void onError(int code, String message) {
                // The retry calls update(), which restarts the forum and blog loads as well as the
                // banner request. The error code and message are not passed on.
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update();
                    }
                });
            }
        });
    }

    /**
     * 将促销信息展示到UI
     */
    public void collectPromotions(ArrayList<JSONObject> objects) {
        // Each promotion goes into the slot of its position in objects, so the array keeps the
        // list order; for three objects, slots 0, 1 and 2 are filled. An empty list gives an empty
        // array.
        promotions = new Promotion[objects.size()];
        for (JSONObject object : objects) {
            promotions[objects.indexOf(object)] = new Promotion(object);
        }

        // setImages returns the object that startSwitch is called on, so switching starts as soon
        // as the images are set. A tapped image navigates by its parent type and id, and the code
        // argument is unused.
        pagerPromotions.setImages(
                G.activityContext,
                promotions,
                new ImagePager.OnClickCallback() {
                    @Override
                    public void onClick(View v, G.ClassType parent_type, String parent_id, String code) {

                        G.navigate(parent_type, parent_id);
                    }
                }
        ).startSwitch();
    }

    private void collectForums() {
        ArrayList<RelativeLayout> forumLayouts = new ArrayList<>();
        forumLayouts.add(layoutForum1);
        forumLayouts.add(layoutForum2);
        forumLayouts.add(layoutForum3);
        forumLayouts.add(layoutForum4);

        // The loop stops at whichever runs out first, forums or tiles. With 3 forums only tiles 1
        // to 3 are filled and tile 4 keeps its layout defaults; with 6 forums only forums 1 to 4
        // are shown. Tile i shows G.data.getForum(i + 1).
        for (int i = 0; i < G.data.getForums().size() && i < forumLayouts.size(); i++) {
            RelativeLayout forumLayout = forumLayouts.get(i);
            Forum forum = G.data.getForum(i + 1);

            ((TextView) forumLayout.findViewById(R.id.forum_title)).setText(forum.getTitle());
            ((TextView) forumLayout.findViewById(R.id.forum_subtitle)).setText(forum.getSubtitle());
            ImageView imageView = (ImageView)forumLayout.findViewById(R.id.forum_icon);
            // A forum whose object icon is an empty string uses its resource icon; any other value
            // goes through G.ui.setIcon with the whole forum.
            if (forum.getObjectIcon().equals(""))
                G.ui.setImage(imageView, forum.getIconRes());
            else
                G.ui.setIcon(imageView, forum);

            G.ui.setLink(forum, forumLayout);
        }
    }

    private void collectBlogs() {
        // The learn tile shows blog 1 from G.data, with its title, its subtitle and a link set
        // through G.ui.setLink.
        Blog learn = G.data.getBlog(1);
        ((TextView) layoutForumLearn.findViewById(R.id.forum_title)).setText(learn.getTitle());
        ((TextView) layoutForumLearn.findViewById(R.id.forum_subtitle)).setText(learn.getSubtitle());
        G.ui.setLink(learn, layoutForumLearn);

    }

}
