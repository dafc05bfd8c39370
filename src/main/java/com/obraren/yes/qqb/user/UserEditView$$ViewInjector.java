/*
 * Binds UserEditView's twenty-two views from the source in one pass. Each findRequiredView locates
 * an id, and castView converts it to the field's declared type before assignment. The description
 * string names the field in the error that a missing or mistyped view raises. reset nulls the same
 * fields in the same order, so afterwards the target holds no view references.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * Binds the annotated fields of UserEditView from user_edit_view. Every lookup is required.
 */
public class UserEditView$$ViewInjector<T extends UserEditView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is consumed by the castView right after
    // it.
    View view;
    // The icon image and its two buttons, which UserEditView wires to G.ui.selectIcon and
    // G.ui.takePhoto.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.user_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.button_select_icon, "field 'buttonSelectIcon'");
    target.buttonSelectIcon = finder.castView(view, R.id.button_select_icon, "field 'buttonSelectIcon'");
    view = finder.findRequiredView(source, R.id.button_take_photo, "field 'buttonTakePhoto'");
    target.buttonTakePhoto = finder.castView(view, R.id.button_take_photo, "field 'buttonTakePhoto'");
    // castView returns the type the field expects, so each row gets its widget class here:
    // EditListItem for text rows, ButtonListItem for the date and city rows, and RadioListItem for
    // choice rows.
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'inputNickname'");
    target.inputNickname = finder.castView(view, R.id.user_nickname, "field 'inputNickname'");
    view = finder.findRequiredView(source, R.id.user_autograph, "field 'inputAutograph'");
    target.inputAutograph = finder.castView(view, R.id.user_autograph, "field 'inputAutograph'");
    // The date row holds a Date value that UserEditView edits through a DatePickerDialog.
    view = finder.findRequiredView(source, R.id.user_dob, "field 'inputDob'");
    target.inputDob = finder.castView(view, R.id.user_dob, "field 'inputDob'");
    view = finder.findRequiredView(source, R.id.user_gender, "field 'inputGender'");
    target.inputGender = finder.castView(view, R.id.user_gender, "field 'inputGender'");
    view = finder.findRequiredView(source, R.id.user_target_gender, "field 'inputTargetGender'");
    target.inputTargetGender = finder.castView(view, R.id.user_target_gender, "field 'inputTargetGender'");
    view = finder.findRequiredView(source, R.id.user_relationship_status, "field 'inputRelationshipStatus'");
    target.inputRelationshipStatus = finder.castView(view, R.id.user_relationship_status, "field 'inputRelationshipStatus'");
    // Height and weight are text rows, and UserEditView reads them as int and double when saving.
    view = finder.findRequiredView(source, R.id.user_height, "field 'inputHeight'");
    target.inputHeight = finder.castView(view, R.id.user_height, "field 'inputHeight'");
    view = finder.findRequiredView(source, R.id.user_weight, "field 'inputWeight'");
    target.inputWeight = finder.castView(view, R.id.user_weight, "field 'inputWeight'");
    view = finder.findRequiredView(source, R.id.user_education, "field 'inputEducation'");
    target.inputEducation = finder.castView(view, R.id.user_education, "field 'inputEducation'");
    view = finder.findRequiredView(source, R.id.user_occupation, "field 'inputOccupation'");
    target.inputOccupation = finder.castView(view, R.id.user_occupation, "field 'inputOccupation'");
    // The field is inputCity but the id is user_city_id, because the row holds an Integer city id
    // rather than a name.
    view = finder.findRequiredView(source, R.id.user_city_id, "field 'inputCity'");
    target.inputCity = finder.castView(view, R.id.user_city_id, "field 'inputCity'");
    // The only CheckBox; its checked state is copied to the user's show-contact flag on save.
    view = finder.findRequiredView(source, R.id.user_show_contact, "field 'checkShowContact'");
    target.checkShowContact = finder.castView(view, R.id.user_show_contact, "field 'checkShowContact'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'inputEmail'");
    target.inputEmail = finder.castView(view, R.id.user_email, "field 'inputEmail'");
    view = finder.findRequiredView(source, R.id.user_phone_contact, "field 'inputPhoneContact'");
    target.inputPhoneContact = finder.castView(view, R.id.user_phone_contact, "field 'inputPhoneContact'");
    view = finder.findRequiredView(source, R.id.user_qq, "field 'inputQq'");
    target.inputQq = finder.castView(view, R.id.user_qq, "field 'inputQq'");
    view = finder.findRequiredView(source, R.id.user_wechat, "field 'inputWechat'");
    target.inputWechat = finder.castView(view, R.id.user_wechat, "field 'inputWechat'");
    // The photo row, and the button that adds images to it.
    view = finder.findRequiredView(source, R.id.user_images, "field 'rowImages'");
    target.rowImages = finder.castView(view, R.id.user_images, "field 'rowImages'");
    view = finder.findRequiredView(source, R.id.button_add_images, "field 'buttonAddImages'");
    target.buttonAddImages = finder.castView(view, R.id.button_add_images, "field 'buttonAddImages'");
    // The activity's own toolbar, which becomes its support action bar after injection.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Called through ButterKnife.reset. It clears every field that inject set, so none keeps a view
   * after the layout is gone.
   */
  @Override public void reset(T target) {
    target.imageIcon = null;
    target.buttonSelectIcon = null;
    target.buttonTakePhoto = null;
    target.inputNickname = null;
    target.inputAutograph = null;
    target.inputDob = null;
    target.inputGender = null;
    target.inputTargetGender = null;
    target.inputRelationshipStatus = null;
    target.inputHeight = null;
    target.inputWeight = null;
    target.inputEducation = null;
    target.inputOccupation = null;
    target.inputCity = null;
    target.checkShowContact = null;
    target.inputEmail = null;
    target.inputPhoneContact = null;
    target.inputQq = null;
    target.inputWechat = null;
    target.rowImages = null;
    target.buttonAddImages = null;
    target.toolbar = null;
  }
}
