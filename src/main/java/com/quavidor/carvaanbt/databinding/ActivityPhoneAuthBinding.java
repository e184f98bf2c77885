/*
 * Holds typed references to the views of the activity_phone_auth layout so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * hands its root to bind, or from bind directly with a root that already exists. bind resolves
 * each required view by id in a fixed order. It either returns an instance with every field set or
 * throws naming the first id it could not find, so no partly filled instance is ever returned.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.quavidor.carvaanbt.R;

public final class ActivityPhoneAuthBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed only through getRoot, which narrows the
     * ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final CountryCodePicker ccp;

    /**
     * First of six separate EditText fields, edtVerifyCode1 through edtVerifyCode6, each bound to
     * its own id; the class keeps no ordering or link between them beyond the names.
     */
    @NonNull
    public final EditText edtVerifyCode1;

    @NonNull
    public final EditText edtVerifyCode2;

    @NonNull
    public final EditText edtVerifyCode3;

    @NonNull
    public final EditText edtVerifyCode4;

    @NonNull
    public final EditText edtVerifyCode5;

    @NonNull
    public final EditText edtVerifyCode6;

    @NonNull
    public final EditText msisdn;

    @NonNull
    public final ScrollView numberEnterUi;

    @NonNull
    public final TextView textMsisdnRequest;

    @NonNull
    public final TextView toolBarTitle;

    @NonNull
    public final RelativeLayout toolbarBack;

    @NonNull
    public final TextView txtResend;

    @NonNull
    public final Button verificationBtn;

    @NonNull
    public final ScrollView verifyUi;

    private ActivityPhoneAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
            @NonNull Button btnContinue, @NonNull CountryCodePicker ccp, @NonNull EditText edtVerifyCode1,
            @NonNull EditText edtVerifyCode2, @NonNull EditText edtVerifyCode3, @NonNull EditText edtVerifyCode4,
            @NonNull EditText edtVerifyCode5, @NonNull EditText edtVerifyCode6, @NonNull EditText msisdn,
            @NonNull ScrollView numberEnterUi, @NonNull TextView textMsisdnRequest, @NonNull TextView toolBarTitle,
            @NonNull RelativeLayout toolbarBack, @NonNull TextView txtResend, @NonNull Button verificationBtn,
            @NonNull ScrollView verifyUi) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnContinue = btnContinue;
        this.ccp = ccp;
        this.edtVerifyCode1 = edtVerifyCode1;
        this.edtVerifyCode2 = edtVerifyCode2;
        this.edtVerifyCode3 = edtVerifyCode3;
        this.edtVerifyCode4 = edtVerifyCode4;
        this.edtVerifyCode5 = edtVerifyCode5;
        this.edtVerifyCode6 = edtVerifyCode6;
        this.msisdn = msisdn;
        this.numberEnterUi = numberEnterUi;
        this.textMsisdnRequest = textMsisdnRequest;
        this.toolBarTitle = toolBarTitle;
        this.toolbarBack = toolbarBack;
        this.txtResend = txtResend;
        this.verificationBtn = verificationBtn;
        this.verifyUi = verifyUi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, because with true it would return the parent
        // instead of the layout's root, and bind needs the root. Passing parent still lets the
        // inflater build layout params for the root.
        View root = inflater.inflate(R.layout.activity_phone_auth, parent, false);
        // Attaching is done by hand, so attachToParent true with a null parent fails here with a
        // NullPointerException; callers must pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneAuthBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return, with id still
        // holding the id just tried. Because lookups run in this order, only the first missing
        // view is reported: with btn_continue and ccp both absent, the message names btn_continue.
        missingId: {
            id = R.id.back_button;
            // findChildViewById searches below rootView and returns null when the id is absent;
            // the result is cast to the declared type at assignment, so a view with this id but
            // another class throws ClassCastException instead of reaching the error below.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.ccp;
            CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp == null) {
                break missingId;
            }

            id = R.id.edt_verify_code_1;
            EditText edtVerifyCode1 = ViewBindings.findChildViewById(rootView, id);
            if (edtVerifyCode1 == null) {
                break missingId;
            }

            id = R.id.edt_verify_code_2;
            EditText edtVerifyCode2 = ViewBindings.findChildViewById(rootView, id);
            if (edtVerifyCode2 == null) {
                break missingId;
            }

            id = R.id.edt_verify_code_3;
            EditText edtVerifyCode3 = ViewBindings.findChildViewById(rootView, id);
            if (edtVerifyCode3 == null) {
                break missingId;
            }

            id = R.id.edt_verify_code_4;
            EditText edtVerifyCode4 = ViewBindings.findChildViewById(rootView, id);
            if (edtVerifyCode4 == null) {
                break missingId;
            }

            id = R.id.edt_verify_code_5;
            EditText edtVerifyCode5 = ViewBindings.findChildViewById(rootView, id);
            if (edtVerifyCode5 == null) {
                break missingId;
            }

            id = R.id.edt_verify_code_6;
            EditText edtVerifyCode6 = ViewBindings.findChildViewById(rootView, id);
            if (edtVerifyCode6 == null) {
                break missingId;
            }

            id = R.id.msisdn;
            EditText msisdn = ViewBindings.findChildViewById(rootView, id);
            if (msisdn == null) {
                break missingId;
            }

            id = R.id.number_Enter_ui;
            ScrollView numberEnterUi = ViewBindings.findChildViewById(rootView, id);
            if (numberEnterUi == null) {
                break missingId;
            }

            id = R.id.text_msisdn_request;
            TextView textMsisdnRequest = ViewBindings.findChildViewById(rootView, id);
            if (textMsisdnRequest == null) {
                break missingId;
            }

            id = R.id.tool_bar_title;
            TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolBarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.txt_resend;
            TextView txtResend = ViewBindings.findChildViewById(rootView, id);
            if (txtResend == null) {
                break missingId;
            }

            id = R.id.verification_btn;
            Button verificationBtn = ViewBindings.findChildViewById(rootView, id);
            if (verificationBtn == null) {
                break missingId;
            }

            id = R.id.verify_ui;
            ScrollView verifyUi = ViewBindings.findChildViewById(rootView, id);
            if (verifyUi == null) {
                break missingId;
            }

            // This cast requires the layout's top element to be a LinearLayout; any other root
            // type throws ClassCastException here even though every child was found.
            return new ActivityPhoneAuthBinding((LinearLayout) rootView, backButton, btnContinue, ccp, edtVerifyCode1,
                    edtVerifyCode2, edtVerifyCode3, edtVerifyCode4, edtVerifyCode5, edtVerifyCode6, msisdn,
                    numberEnterUi, textMsisdnRequest, toolBarTitle, toolbarBack, txtResend, verificationBtn,
                    verifyUi);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, for example one ending in id/btn_continue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
