/*
 * Wraps an inflated quiz_ranking_dialog layout with a ConstraintLayout root, holding two
 * ConstraintLayout Group helpers and seven TextViews, among them ok_btn, rank_num_txt,
 * score_num_txt and tia_breaker_question_txt. Both inflate overloads inflate detached, optionally
 * add the root to the parent, and pass it to bind. bind resolves all nine children in a fixed
 * order and throws naming the first missing ID. A returned binding therefore has every field set,
 * and the fields never change afterwards.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class QuizRankingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Group is a ConstraintLayout helper that extends View, so findChildViewById can locate it
     * like any other widget. Changing a Group's visibility also applies to the views it references
     * in the layout.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final Group group2;

    /**
     * Held as a TextView, so any click handling is attached to a text view rather than a Button.
     */
    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView rankNumTxt;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final TextView scoreNumTxt;

    @NonNull
    public final TextView scoreTxt;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView tiaBreakerQuestionTxt;

    private QuizRankingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
                                     @NonNull Group group2, @NonNull TextView okBtn,
                                     @NonNull TextView rankNumTxt, @NonNull TextView resultText,
                                     @NonNull TextView scoreNumTxt, @NonNull TextView scoreTxt,
                                     @NonNull TextView textView14, @NonNull TextView tiaBreakerQuestionTxt) {
        this.rootView = rootView;
        this.group = group;
        this.group2 = group2;
        this.okBtn = okBtn;
        this.rankNumTxt = rankNumTxt;
        this.resultText = resultText;
        this.scoreNumTxt = scoreNumTxt;
        this.scoreTxt = scoreTxt;
        this.textView14 = textView14;
        this.tiaBreakerQuestionTxt = tiaBreakerQuestionTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuizRankingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizRankingDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only, and the addView below does any attaching.
        View root = inflater.inflate(R.layout.quiz_ranking_dialog, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizRankingDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId:
        {
            // Order is group, group2, ok_btn, rank_num_txt, result_text, score_num_txt, score_txt,
            // textView14, tia_breaker_question_txt. id is reassigned before each lookup, so a
            // break leaves it on the first missing view; if ok_btn is absent, the remaining six
            // lookups are skipped.
            id = R.id.group;
            // A view under this ID that is not a Group throws a ClassCastException rather than
            // taking the missing-view path.
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.group2;
            Group group2 = ViewBindings.findChildViewById(rootView, id);
            if (group2 == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.rank_num_txt;
            TextView rankNumTxt = ViewBindings.findChildViewById(rootView, id);
            if (rankNumTxt == null) {
                break missingId;
            }

            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.score_num_txt;
            TextView scoreNumTxt = ViewBindings.findChildViewById(rootView, id);
            if (scoreNumTxt == null) {
                break missingId;
            }

            id = R.id.score_txt;
            TextView scoreTxt = ViewBindings.findChildViewById(rootView, id);
            if (scoreTxt == null) {
                break missingId;
            }

            id = R.id.textView14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.tia_breaker_question_txt;
            TextView tiaBreakerQuestionTxt = ViewBindings.findChildViewById(rootView, id);
            if (tiaBreakerQuestionTxt == null) {
                break missingId;
            }

            // The ConstraintLayout cast of the root runs only after all nine lookups succeed, so a
            // wrong root type is reported last.
            return new QuizRankingDialogBinding((ConstraintLayout) rootView, group, group2, okBtn,
                    rankNumTxt, resultText, scoreNumTxt, scoreTxt, textView14, tiaBreakerQuestionTxt);
        }
        // Converts the leftover id into its resource name, so the exception text identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
