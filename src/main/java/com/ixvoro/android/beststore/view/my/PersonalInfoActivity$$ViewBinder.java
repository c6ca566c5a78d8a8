/*
 * Connects PersonalInfoActivity's view fields to views in a given source. bind looks up twelve
 * ids, casts each found view to its field's type and stores it on the target. unbind sets the same
 * twelve fields back to null. The Finder decides how source is searched. bind must run before the
 * activity touches these fields, and after unbind any read of them sees null.
 */
package com.ixvoro.android.beststore.view.my;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class PersonalInfoActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.my.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view is stored on the target before the
        // next id is searched.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so a layout lacking any of these ids stops binding at that id and leaves the
        // later fields unset.
        view = finder.findRequiredView(source, R.id.activity_personal_toolbar, "field 'toolbar'");
        // castView gives the found view the declared type of the field, here Toolbar, and the cast
        // fails if the view at this id is of another class.
        target.toolbar = finder.castView(view, R.id.activity_personal_toolbar, "field 'toolbar'");
        /**
         * 手机号
         */
        view = finder.findRequiredView(source, R.id.activity_personal_phone_edit, "field 'etPersonalPhone'");
        target.etPersonalPhone = finder.castView(view, R.id.activity_personal_phone_edit, "field 'etPersonalPhone'");
        /**
         * 昵称
         */
        view = finder.findRequiredView(source, R.id.activity_personal_nickname_edit, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.activity_personal_nickname_edit, "field 'tvNickname'");
        /**
         * 登录密码
         */
        view = finder.findRequiredView(source, R.id.activity_personal_login_password_edit, "field 'tvLoginPassWord'");
        target.tvLoginPassWord = finder.castView(view, R.id.activity_personal_login_password_edit, "field 'tvLoginPassWord'");
        /**
         * 退出
         */
        view = finder.findRequiredView(source, R.id.activity_personal_out_btn, "field 'tvPersonalOut'");
        target.tvPersonalOut = finder.castView(view, R.id.activity_personal_out_btn, "field 'tvPersonalOut'");
        /**
         * 点击设置昵称
         */
        view = finder.findRequiredView(source, R.id.activity_personal_password_ll_modify_nick_name, "field 'llModifyNickName'");
        target.llModifyNickName = finder.castView(view, R.id.activity_personal_password_ll_modify_nick_name, "field 'llModifyNickName'");
        /**
         * 点击登录密码
         */
        view = finder.findRequiredView(source, R.id.activity_personal_password_modify_ll_login_password, "field 'llLoginPassword'");
        target.llLoginPassword = finder.castView(view, R.id.activity_personal_password_modify_ll_login_password, "field 'llLoginPassword'");

        // These last five ids hold the job-number and password-status views, which the activity
        // shows or hides once its user info loads.
        view = finder.findRequiredView(source, R.id.activity_personal_password_tv_job_num, "field 'tvJobNum'");
        target.tvJobNum = finder.castView(view, R.id.activity_personal_password_tv_job_num, "field 'tvJobNum'");

        view = finder.findRequiredView(source, R.id.activity_personal_password_tv_no_bunding, "field 'tvNoBunding'");
        target.tvNoBunding = finder.castView(view, R.id.activity_personal_password_tv_no_bunding, "field 'tvNoBunding'");

        view = finder.findRequiredView(source, R.id.activity_personal_password_ll_job_number, "field 'llJobNumber'");
        target.llJobNumber = finder.castView(view, R.id.activity_personal_password_ll_job_number, "field 'llJobNumber'");

        view = finder.findRequiredView(source, R.id.activity_personal_password_tv_no_setting, "field 'tvNoSetting'");
        target.tvNoSetting = finder.castView(view, R.id.activity_personal_password_tv_no_setting, "field 'tvNoSetting'");

        view = finder.findRequiredView(source, R.id.activity_personal_password_tv_modify, "field 'tvModify'");
        target.tvModify = finder.castView(view, R.id.activity_personal_password_tv_modify, "field 'tvModify'");

    }

    /**
     * Clears each field that bind set, in the same order, so the target stops holding the views;
     * no lookup happens here, so no source is needed.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.etPersonalPhone = null;
        target.tvNickname = null;
        target.tvLoginPassWord = null;
        target.tvPersonalOut = null;
        target.llModifyNickName = null;
        target.llLoginPassword = null;
        target.tvJobNum = null;
        target.tvNoBunding = null;
        target.llJobNumber = null;
        target.tvNoSetting = null;
        target.tvModify = null;

    }
}
