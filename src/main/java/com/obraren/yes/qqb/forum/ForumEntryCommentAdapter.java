/*
 * Shows at most two comments of a forum entry as list rows, each with the author's nickname, which
 * is made a link to that user, and the comment text. The adapter keeps its own copy of the
 * entries, and both the count and item lookups read that copy. Each row is built by injecting the
 * adapter's two view fields into it and then filling them.
 */
package com.obraren.yes.qqb.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;
import java.util.List;

public class ForumEntryCommentAdapter extends ArrayAdapter<ForumEntry> {
  /**
   * Filled only by the three-argument constructor; with the two-argument one it stays empty, so
   * the count is zero.
   */
  ArrayList<ForumEntry> comments = new ArrayList<>();
  
  public ForumEntryCommentAdapter(Context context, int res) {
    super(context, res);
  }
  
  public ForumEntryCommentAdapter(Context context, int res, List<ForumEntry> objects) {
    super(context, res, objects);
    comments.addAll(objects);
  }
  
  public int getCount() {
    // Caps the rows at two: with five comments this returns 2, so only positions 0 and 1 are
    // drawn.
    return Math.min(comments.size(), 2);
  }
  
  public ForumEntry getItem(int position) {
    return comments.get(position);
  }
  
  @InjectView(R.id.user_nickname) TextView textUserNickname;
  @InjectView(R.id.forum_entry_content) TextView textContent;
  
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    LayoutInflater inflater = (LayoutInflater) G.activityContext.getSystemService(Context
      .LAYOUT_INFLATER_SERVICE);
    View row =  inflater.inflate(R.layout.forum_entry_item_comment_comment, viewGroup, false);
    // A new row is inflated on every call, ignoring convertView, and injection repoints the
    // adapter's own fields at it, so the fields always refer to the row built most recently.
    ButterKnife.inject(this, row);
    
    ForumEntry comment = getItem(position);
    
    G.ui.setText(textUserNickname, comment.getUser().getNickname());
    G.ui.setLink(comment.getUser(), textUserNickname);
    G.ui.setText(textContent, comment.getContent());
    
    return row;
  }
}
