/*
 * Renders a rating card inside a chat message list, with a rating bar, up to ten toggleable
 * suggestion chips, a comment box, a submit button, and optional critic-result and store-review
 * sections. findViews loads the evaluation config from the session singleton, resolves every view
 * by resource name, attaches listeners and shows one chip per config item. bindContent then either
 * locks the card in its rated state or installs a RatingListener, and it ends by calling
 * showCriticResult. The chosen chips, rating and comment live in static fields shared by every
 * instance, so a rebuilt card restores what the user entered until resetState clears it.
 * Submission goes through ActivityHolder to whichever of the chat activity and operator fragment
 * exist, and the payload depends on the rating.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaSession;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.classify.OperatorChatFragment;
import com.miraro.chatbot.utils.UiUtils;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * One instance binds one ChatMessage; the class is itself the click listener for all ten chips,
 * and onClick dispatches on view id.
 */
public class EvaluationView extends BaseMessageView implements View.OnClickListener {

    /**
     * Static and shared by every card: false makes the next bindContent take its first-time
     * branch, which sets it to true; resetState sets it back to false.
     */
    public static boolean initialized = false;
    /** Set once an evaluation card was shown in the current list. */
    public static boolean evaluationShown;
    /**
     * Selected chips, keyed by the SUGGESTION_KEYS entry of the chip's position, each holding the
     * chip's item id and shown text. Toggles put and remove entries, and applyRating and
     * resetState clear the map. Its size alone decides whether the submit button is enabled, and
     * because it is a HashMap its iteration order is not chip order.
     */
    public static HashMap<String, EvaluationInfo.EvaluationItem> selectedSuggestions = new HashMap<String, EvaluationInfo.EvaluationItem>();
    /**
     * Last rating chosen on any card. 0 means none yet; the first-time bind writes 0 and
     * RatingListener's constructor then picks a default.
     */
    public static int savedRating = 0;
    /**
     * Mirror of the comment box, written by the text watcher and put back into the box when a card
     * is rebound.
     */
    public static String savedComment = "";
    private TextView evaluationText;
    private TextView hatedText;
    private TextView lovedView;
    private RatingBar ratingBar;
    private ImageButton evaluationButton;
    private ImageButton storeReviewButton;
    /**
     * Holds the chips and comment box. It is shown only for ratings from 1 up to the config's max
     * rating.
     */
    private LinearLayout feedbackLayout;
    private CheckedTextView suggestOneView;
    private CheckedTextView suggestTwoView;
    private CheckedTextView suggestThreeView;
    private CheckedTextView suggestFourView;
    private CheckedTextView suggestFiveView;
    private CheckedTextView suggestSixView;
    private CheckedTextView suggestSevenView;
    private CheckedTextView suggestEightView;
    private CheckedTextView suggestNineView;
    private CheckedTextView suggestTenView;
    private EditText suggestEditText;
    private EvaluationInfo evaluation;
    /**
     * Replaced in findViews by the config's item list. The empty default only matters if findViews
     * returned early.
     */
    private List<EvaluationInfo.EvaluationItem> evaluationItems = new ArrayList<EvaluationInfo.EvaluationItem>();
    /**
     * Each of these ten fields holds the config item id bound to the matching chip. The toggle
     * methods read it to build the stored selection, so it must be set by a bindSuggestion call
     * before that chip can be toggled.
     */
    private int suggestOneValue;
    private int suggestTwoValue;
    private int suggestThreeValue;
    private int suggestFourValue;
    private int suggestFiveValue;
    private int suggestSixValue;
    private int suggestSevenValue;
    private int suggestEightValue;
    private int suggestNineValue;
    private int suggestTenValue;

    public EvaluationView(Activity activity, ChatMessage message) {
        super(activity, message, "aihelp_evaluation");

    }

    /**
     * Flips chip seven between selected and unselected and keeps selectedSuggestions in step under
     * SUGGESTION_KEYS[6]. The other nine toggle methods follow the same pattern, each with the key
     * at its position minus one.
     */
    private void toggleSuggestionSeven() {
        boolean isSelected = suggestSevenView.isChecked();
        String viewText = suggestSevenView.getText().toString();

        // The checked state is read before anything changes it, so an unchecked chip becomes
        // selected and a checked one is cleared.
        if (!isSelected) {
            selectSuggestionSeven();
            // A fresh item is built from the bound id and the chip's current text, so the stored
            // text is what the user saw and not a reference to the config item.
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestSevenValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[6], item);
        } else {
            // Deselecting reverses selectSuggestionSeven's look (black text and the black shape)
            // and drops the map entry. onClick then re-evaluates the submit button.
            suggestSevenView.setChecked(false);
            suggestSevenView.setTextColor(Color.BLACK);
            suggestSevenView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[6]);
        }

    }

    /**
     * All string keys of suggestion views
     */
    public static final String[] SUGGESTION_KEYS = new String[] {
        "aihelp_ctv_evaluation_suggest_one",
        "aihelp_ctv_evaluation_suggest_two",
        "aihelp_ctv_evaluation_suggest_three",
        "aihelp_ctv_evaluation_suggest_four",
        "aihelp_ctv_evaluation_suggest_five",
        "aihelp_ctv_evaluation_suggest_six",
        "aihelp_ctv_evaluation_suggest_seven",
        "aihelp_ctv_evaluation_suggest_eight",
        "aihelp_ctv_evaluation_suggest_nine",
        "aihelp_ctv_evaluation_suggest_ten",
    };

    /**
     * Restore suggestion views's selection state from saved record.
     */
    private void restoreSuggestionSelections() {
        // Returns early when the key table is empty or nothing is selected, and leaves every chip
        // as it is.
        if (SUGGESTION_KEYS != null && SUGGESTION_KEYS.length > 0) {
            if (selectedSuggestions == null || selectedSuggestions.size() <= 0) {
                return;
            }
        } else {
            return;
        }
        // For each key position, scans the saved keys and re-applies the selected look to the chip
        // whose key matches. For example, a map holding only SUGGESTION_KEYS[2] calls
        // selectSuggestionThree and nothing else. This only restores visuals; the map itself is
        // not changed.
        int length = SUGGESTION_KEYS.length;
        for (int i = 0; i < length; i++) {
            String suggestionKey = SUGGESTION_KEYS[i];
            Set<String> ids = selectedSuggestions.keySet();

            for (String id : ids) {
                if (!StringUtils.isBlank(suggestionKey) && !StringUtils.isBlank(id)) {
                    if (suggestionKey.equals(id)) {
                        // Keys outside SUGGESTION_KEYS never reach here because of the equality
                        // check above, so the switch needs no default.
                        switch (id) {
                            case "aihelp_ctv_evaluation_suggest_one":
                                selectSuggestionOne();
                                break;

                            case "aihelp_ctv_evaluation_suggest_two":
                                selectSuggestionTwo();
                                break;

                            case "aihelp_ctv_evaluation_suggest_three":
                                selectSuggestionThree();
                                break;

                            case "aihelp_ctv_evaluation_suggest_four":
                                selectSuggestionFour();
                                break;

                            case "aihelp_ctv_evaluation_suggest_five":
                                selectSuggestionFive();
                                break;

                            case "aihelp_ctv_evaluation_suggest_six":
                                selectSuggestionSix();
                                break;

                            case "aihelp_ctv_evaluation_suggest_seven":
                                selectSuggestionSeven();
                                break;

                            case "aihelp_ctv_evaluation_suggest_eight":
                                selectSuggestionEight();
                                break;

                            case "aihelp_ctv_evaluation_suggest_nine":
                                selectSuggestionNine();
                                break;

                            case "aihelp_ctv_evaluation_suggest_ten":
                                selectSuggestionTen();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by bindItemsUpTo when the config has exactly nine items. It binds positions 0 to 8 to
     * chips one to nine and leaves chip ten at its layout state.
     */
    private void bindAllNineItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                    case 4:
                        bindSuggestionFive(item);
                        break;

                    case 5:
                        bindSuggestionSix(item);
                        break;

                    case 6:
                        bindSuggestionSeven(item);
                        break;

                    case 7:
                        bindSuggestionEight(item);
                        break;

                    case 8:
                        bindSuggestionNine(item);
                        break;
                }
            }
        }
    }

    /**
     * Makes the submit button clickable and draws its background fully opaque (alpha 255 of 255),
     * undoing disableEvaluationButton.
     */
    private void enableEvaluationButton() {
        evaluationButton.setEnabled(true);
        evaluationButton.getBackground().setAlpha(255);
    }

    /**
     * Show critic result depending on message's state
     */
    private void showCriticResult() {
        // Applies only to messages of type 2 with subtype 1. It runs last in bindContent, so the
        // views it hides here win over anything the earlier steps showed.
        if (message.getType() == 2 &&
                1 == message.getSubType()) {

            // Replaces the feedback area and submit button with the critic result text taken from
            // the message.
            feedbackLayout.setVisibility(View.GONE);
            RelativeLayout criticResultLayout = (RelativeLayout)rootLayout
                    .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_msg_critic_result2"));
            TextView criticResultView = (TextView)rootLayout
                    .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_critic_result2"));
            criticResultLayout.setVisibility(View.VISIBLE);
            criticResultView.setTextColor(Color.BLACK);
            criticResultView.setTextSize(14);
            criticResultView.setText(message.getCriticResult());

            evaluationButton.setVisibility(View.GONE);

            // The store-review section needs a rating above 4 (so 5 shows it and 4 does not) and a
            // loaded session. It re-shows storeReviewButton even if bindRatedState hid it earlier
            // in the same bind.
            if (message.getRating() > 4 && ElvaSession.getInstance().getLoaded()) {

                RelativeLayout storeReviewLayout = (RelativeLayout)rootLayout
                        .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_msg_store_review"));
                TextView storeReviewView = (TextView)rootLayout
                        .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_store_review"));
                storeReviewLayout.setVisibility(View.VISIBLE);
                storeReviewView.setTextColor(Color.BLACK);
                storeReviewView.setTextSize(14);
                storeReviewView.setText(message.getStoreReviewText());

                storeReviewButton.setVisibility(View.VISIBLE);
                StoreReviewListener listener = new StoreReviewListener();
                storeReviewButton.setOnClickListener(listener);
            }

        }

    }

    /**
     * Records the item id for toggleSuggestionTwo, makes the chip visible and shows the item text.
     * The other nine bindSuggestion methods do the same for their chip. Chips that are never bound
     * keep their layout visibility.
     */
    private void bindSuggestionTwo(EvaluationInfo.EvaluationItem item) {
        suggestTwoValue = item.getId();
        suggestTwoView.setVisibility(View.VISIBLE);
        suggestTwoView.setText(item.getText());
    }

    /**
     * Routes every chip click to this class's onClick. Must run after initViews, because it
     * dereferences the chip and comment fields.
     */
    private void setupListeners() {
        suggestOneView.setOnClickListener(this);
        suggestTwoView.setOnClickListener(this);
        suggestThreeView.setOnClickListener(this);
        suggestFourView.setOnClickListener(this);
        suggestFiveView.setOnClickListener(this);
        suggestSixView.setOnClickListener(this);
        suggestSevenView.setOnClickListener(this);
        suggestEightView.setOnClickListener(this);
        suggestNineView.setOnClickListener(this);
        suggestTenView.setOnClickListener(this);

        // Copies each edit of the comment box into the static savedComment, so bindContent can put
        // the text back when the card is rebuilt.
        suggestEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    savedComment = s.toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip three.
     */
    private void bindSuggestionThree(EvaluationInfo.EvaluationItem item) {
        suggestThreeValue = item.getId();
        suggestThreeView.setVisibility(View.VISIBLE);
        suggestThreeView.setText(item.getText());
    }

    /**
     * Gives chip four the selected look (checked, red text, red shape). Purely visual: the caller
     * decides whether selectedSuggestions changes. selectSuggestionOne to selectSuggestionTen are
     * identical apart from the chip.
     */
    private void selectSuggestionFour() {
        suggestFourView.setChecked(true);
        suggestFourView.setTextColor(Color.RED);
        suggestFourView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionSeven() {
        suggestSevenView.setChecked(true);
        suggestSevenView.setTextColor(Color.RED);
        suggestSevenView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionOne() {
        suggestOneView.setChecked(true);
        suggestOneView.setTextColor(Color.RED);
        suggestOneView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Used when the config has eight items; binds positions 0 to 7.
     */
    private void bindFirstEightItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                    case 4:
                        bindSuggestionFive(item);
                        break;

                    case 5:
                        bindSuggestionSix(item);
                        break;

                    case 6:
                        bindSuggestionSeven(item);
                        break;

                    case 7:
                        bindSuggestionEight(item);
                        break;
                }
            }
        }
    }

    private void selectSuggestionNine() {
        suggestNineView.setChecked(true);
        suggestNineView.setTextColor(Color.RED);
        suggestNineView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionTen() {
        suggestTenView.setChecked(true);
        suggestTenView.setTextColor(Color.RED);
        suggestTenView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Locks the bar so the user can no longer change an existing rating, shows the message's
     * stored rating and hides the store-review button. The feedback area is hidden only when the
     * message's feedback state is 0.
     */
    private void bindRatedState() {
        ratingBar.setIsIndicator(true);
        storeReviewButton.setVisibility(View.GONE);
        ratingBar.setRating(message.getRating());
        if (message.getFeedbackState() == 0) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used for five items; binds positions 0 to 4.
     */
    private void bindAllFiveItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                    case 4:
                        bindSuggestionFive(item);
                        break;

                }
            }
        }
    }

    /**
     * Used for six items; binds positions 0 to 5.
     */
    private void bindAllSixItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                    case 4:
                        bindSuggestionFive(item);
                        break;

                    case 5:
                        bindSuggestionSix(item);
                        break;

                }
            }
        }
    }

    /**
     * Same toggle pattern as toggleSuggestionSeven, under SUGGESTION_KEYS[5].
     */
    private void toggleSuggestionSix() {
        boolean isSelected = suggestSixView.isChecked();
        String viewText = suggestSixView.getText().toString();

        if (!isSelected) {
            selectSuggestionSix();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestSixValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[5], item);
        } else {
            suggestSixView.setChecked(false);
            suggestSixView.setTextColor(Color.BLACK);
            suggestSixView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[5]);
        }
    }

    /**
     * Used for three items; binds positions 0 to 2.
     */
    private void bindAllThreeItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                }
            }
        }
    }

    /**
     * Hides the feedback area before building the listener, because RatingListener's constructor
     * calls applyRating, which decides the final visibility. One listener object serves both the
     * bar and the submit button, so a submit sends the rating last set on that same object.
     */
    private void setupRatingListeners() {
        feedbackLayout.setVisibility(View.GONE);
        RatingListener listener = new RatingListener();
        evaluationButton.setOnClickListener(listener);
        ratingBar.setOnRatingBarChangeListener(listener);
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip six.
     */
    private void bindSuggestionSix(EvaluationInfo.EvaluationItem item) {
        suggestSixValue = item.getId();
        suggestSixView.setVisibility(View.VISIBLE);
        suggestSixView.setText(item.getText());
    }

    /**
     * Sets the title and the two end labels from the config, then shows as many chips as there are
     * items.
     */
    private void bindHeader() {
        evaluationText.setText(evaluation.getTitle());
        hatedText.setText(evaluation.getHatedText());
        lovedView.setText(evaluation.getLovedText());
        if (evaluationItems != null && evaluationItems.size() > 0) {
            bindItemsUpTo(evaluationItems.size());
        }
    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[9].
     */
    private void toggleSuggestionTen() {
        boolean isSelected = suggestTenView.isChecked();
        String viewText = suggestTenView.getText().toString();

        if (!isSelected) {
            selectSuggestionTen();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestTenValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[9], item);
        } else {
            suggestTenView.setChecked(false);
            suggestTenView.setTextColor(Color.BLACK);
            suggestTenView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[9]);
        }
    }

    /**
     * Reached only for a one-item list, so the loop binds that single item to chip one.
     */
    private void bindFirstItem() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                bindSuggestionOne(item);
            }
        }

    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[1].
     */
    private void toggleSuggestionTwo() {
        boolean isSelected = suggestTwoView.isChecked();
        String viewText = suggestTwoView.getText().toString();

        if (!isSelected) {
            selectSuggestionTwo();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestTwoValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[1], item);
        } else {
            suggestTwoView.setChecked(false);
            suggestTwoView.setTextColor(Color.BLACK);
            suggestTwoView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[1]);
        }

    }

    private void selectSuggestionTwo() {
        suggestTwoView.setChecked(true);
        suggestTwoView.setTextColor(Color.RED);
        suggestTwoView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[8].
     */
    private void toggleSuggestionNine() {
        boolean isSelected = suggestNineView.isChecked();
        String viewText = suggestNineView.getText().toString();

        if (!isSelected) {
            selectSuggestionNine();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestNineValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[8], item);
        } else {
            suggestNineView.setChecked(false);
            suggestNineView.setTextColor(Color.BLACK);
            suggestNineView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[8]);
        }

    }

    /**
     * Used for two items; binds positions 0 and 1.
     */
    private void bindFirstTwoItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                }
            }
        }
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip ten; only bindAllItems calls it.
     */
    private void bindSuggestionTen(EvaluationInfo.EvaluationItem item) {
        suggestTenValue = item.getId();
        suggestTenView.setVisibility(View.VISIBLE);
        suggestTenView.setText(item.getText());
    }

    /**
     * Used for four items; binds positions 0 to 3.
     */
    private void bindFirstFourItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                }
            }
        }
    }

    private void selectSuggestionEight() {
        suggestEightView.setChecked(true);
        suggestEightView.setTextColor(Color.RED);
        suggestEightView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[2].
     */
    private void toggleSuggestionThree() {
        boolean isSelected = suggestThreeView.isChecked();
        String viewText = suggestThreeView.getText().toString();

        if (!isSelected) {
            selectSuggestionThree();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestThreeValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[2], item);
        } else {
            suggestThreeView.setChecked(false);
            suggestThreeView.setTextColor(Color.BLACK);
            suggestThreeView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[2]);
        }

    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[0].
     */
    private void toggleSuggestionOne() {
        boolean isSelected = suggestOneView.isChecked();
        String viewText = suggestOneView.getText().toString();

        if (!isSelected) {
            selectSuggestionOne();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestOneValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[0], item);
        } else {
            suggestOneView.setChecked(false);
            suggestOneView.setTextColor(Color.BLACK);
            suggestOneView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[0]);
        }

    }

    /**
     * Used for seven items; binds positions 0 to 6.
     */
    private void bindFirstSevenItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                    case 4:
                        bindSuggestionFive(item);
                        break;

                    case 5:
                        bindSuggestionSix(item);
                        break;

                    case 6:
                        bindSuggestionSeven(item);
                        break;

                }
            }
        }
    }

    private void selectSuggestionSix() {
        suggestSixView.setChecked(true);
        suggestSixView.setTextColor(Color.RED);
        suggestSixView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Resolves each view by resource name through ResourceUtil. Every later step (setupListeners,
     * bindHeader, bindContent) dereferences these fields, so this must run first.
     */
    private void initViews() {
        evaluationText = (TextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_tv_evaluation"));
        hatedText = (TextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_tv_evaluation_hated"));
        lovedView = (TextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_tv_evaluation_loved"));
        ratingBar = (RatingBar)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ratingBar1"));
        evaluationButton = (ImageButton)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_rl_btn_evaluation"));
        storeReviewButton = (ImageButton)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_rl_btn_store_review"));
        feedbackLayout = (LinearLayout)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ll_evaluation_feedback"));
        suggestOneView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_one"));
        suggestTwoView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_two"));
        suggestThreeView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_three"));
        suggestFourView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_four"));
        suggestFiveView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_five"));
        suggestSixView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_six"));
        suggestSevenView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_seven"));
        suggestEightView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_eight"));
        suggestNineView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_nine"));
        suggestTenView = (CheckedTextView)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_ten"));
        suggestEditText = (EditText)rootLayout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "aihelp_et_evaluation_suggest"));
    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[3].
     */
    private void toggleSuggestionFour() {
        boolean isSelected = suggestFourView.isChecked();
        String viewText = suggestFourView.getText().toString();

        if (!isSelected) {
            selectSuggestionFour();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestFourValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[3], item);
        } else {
            suggestFourView.setChecked(false);
            suggestFourView.setTextColor(Color.BLACK);
            suggestFourView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[3]);
        }

    }

    /**
     * Used for ten items; binds all ten positions, so this is the only path that fills chip ten.
     */
    private void bindAllItems() {
        if (evaluationItems != null && evaluationItems.size() > 0) {
            for (int i = 0; i < evaluationItems.size(); i++) {
                EvaluationInfo.EvaluationItem item = evaluationItems.get(i);
                switch (i) {
                    case 0:
                        bindSuggestionOne(item);
                        break;

                    case 1:
                        bindSuggestionTwo(item);
                        break;

                    case 2:
                        bindSuggestionThree(item);
                        break;

                    case 3:
                        bindSuggestionFour(item);
                        break;

                    case 4:
                        bindSuggestionFive(item);
                        break;

                    case 5:
                        bindSuggestionSix(item);
                        break;

                    case 6:
                        bindSuggestionSeven(item);
                        break;

                    case 7:
                        bindSuggestionEight(item);
                        break;

                    case 8:
                        bindSuggestionNine(item);
                        break;

                    case 9:
                        bindSuggestionTen(item);
                        break;
                }
            }
        }
    }

    private void selectSuggestionThree() {
        suggestThreeView.setChecked(true);
        suggestThreeView.setTextColor(Color.RED);
        suggestThreeView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void selectSuggestionFive() {
        suggestFiveView.setChecked(true);
        suggestFiveView.setTextColor(Color.RED);
        suggestFiveView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Blocks clicks and dims the button background to alpha 80 of 255, about 31 percent opacity.
     */
    private void disableEvaluationButton() {
        evaluationButton.setEnabled(false);
        evaluationButton.getBackground().setAlpha(80);
    }

    /**
     * Compares the clicked view's id with the ids resolved from the chip names, in chip order, and
     * toggles the matching chip.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_one")) {
            toggleSuggestionOne();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_two")) {
            toggleSuggestionTwo();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_three")) {
            toggleSuggestionThree();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_four")) {
            toggleSuggestionFour();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_five")) {
            toggleSuggestionFive();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_six")) {
            toggleSuggestionSix();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_seven")) {
            toggleSuggestionSeven();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_eight")) {
            toggleSuggestionEight();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_nine")) {
            toggleSuggestionNine();
        } else if (id == ResourceUtil.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_ten")) {
            toggleSuggestionTen();
        }
        // Runs after every click. For example, selecting a first chip makes the map size 1 and
        // enables the button, and deselecting it brings the size back to 0 and disables it.
        updateEvaluationButton();
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip four.
     */
    private void bindSuggestionFour(EvaluationInfo.EvaluationItem item) {
        suggestFourValue = item.getId();
        suggestFourView.setVisibility(View.VISIBLE);
        suggestFourView.setText(item.getText());
    }

    @Override
    protected void findViews() {
        // Without a config the method stops here and leaves every view field null. bindContent
        // tests evaluation for null, so it then does nothing either.
        evaluation = ElvaSession.getInstance().getConfig();
        if (evaluation == null) {
            return;
        }

        // The order matters: items first, then views, then listeners, then the header, which binds
        // chips from the items.
        evaluationItems = evaluation.getItems();

        initViews();

        setupListeners();

        bindHeader();
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip eight.
     */
    private void bindSuggestionEight(EvaluationInfo.EvaluationItem item) {
        suggestEightValue = item.getId();
        suggestEightView.setVisibility(View.VISIBLE);
        suggestEightView.setText(item.getText());
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip five.
     */
    private void bindSuggestionFive(EvaluationInfo.EvaluationItem item) {
        suggestFiveValue = item.getId();
        suggestFiveView.setVisibility(View.VISIBLE);
        suggestFiveView.setText(item.getText());
    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[4].
     */
    private void toggleSuggestionFive() {
        boolean isSelected = suggestFiveView.isChecked();
        String viewText = suggestFiveView.getText().toString();

        if (!isSelected) {
            selectSuggestionFive();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestFiveValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[4], item);
        } else {
            suggestFiveView.setChecked(false);
            suggestFiveView.setTextColor(Color.BLACK);
            suggestFiveView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[4]);
        }

    }

    /**
     * Same toggle pattern, under SUGGESTION_KEYS[7].
     */
    private void toggleSuggestionEight() {
        boolean isSelected = suggestEightView.isChecked();
        String viewText = suggestEightView.getText().toString();

        if (!isSelected) {
            selectSuggestionEight();
            EvaluationInfo.EvaluationItem item = new EvaluationInfo.EvaluationItem();
            item.setId(suggestEightValue);
            item.setText(viewText);
            selectedSuggestions.put(SUGGESTION_KEYS[7], item);
        } else {
            suggestEightView.setChecked(false);
            suggestEightView.setTextColor(Color.BLACK);
            suggestEightView.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove(SUGGESTION_KEYS[7]);
        }

    }

    /**
     * The button is enabled exactly when at least one chip is selected.
     */
    private void updateEvaluationButton() {
        if (selectedSuggestions.size() > 0) {
            enableEvaluationButton();
        } else {
            disableEvaluationButton();
        }
    }

    /**
     * Reset all static variable to their initial value.
     */
    public static void resetState() {
        // Puts all shared state back to its defaults, so the next bindContent takes the first-time
        // branch with no selections, no comment and rating 0.
        initialized = false;
        if (selectedSuggestions != null) {
            selectedSuggestions.clear();
        }
        savedRating = 0;
        savedComment = "";
    }

    @Override
    protected void bindContent() {
        // Matches the early return in findViews, where the view fields were never set.
        if (evaluation == null) {
            return;
        }
        if (!initialized) {
            // First bind since resetState: marks the state as initialized and clears any earlier
            // rating, so RatingListener's constructor picks the default.
            initialized = true;

            savedRating = 0;

            // A message that already has a rating is only displayed. Otherwise the chat input is
            // hidden in both hosts while the user rates, and the submit handler shows it again.
            if (message.getRating() > 0) {
                bindRatedState();
            } else {

                ChatMainActivity activity = ActivityHolder.getChatActivity();
                if (activity != null) {
                    activity.setInputVisible(false);
                }

                OperatorChatFragment fragment = ActivityHolder.getOperatorFragment();
                if (fragment != null) {
                    fragment.setInputVisible(false);
                }

                setupRatingListeners();
            }

        } else {
            // Later binds rebuild the card from the shared state: the rating, the comment with the
            // cursor at its end, and the chip visuals.
            ratingBar.setRating(savedRating);

            // setText fires the text watcher, which writes the same value back into savedComment.
            suggestEditText.setText(savedComment);
            suggestEditText.setSelection(savedComment.length());

            restoreSuggestionSelections();

            if (message.getRating() > 0) {
                bindRatedState();
            } else {
                // applyRating runs with the restored rating, then setupRatingListeners hides the
                // feedback and its listener constructor calls applyRating again. The result is the
                // same whenever savedRating is above 0.
                applyRating(savedRating);
                setupRatingListeners();
            }
        }
        // Always runs last, so a critic result overrides the rating controls set up above.
        showCriticResult();
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip seven.
     */
    private void bindSuggestionSeven(EvaluationInfo.EvaluationItem item) {
        suggestSevenValue = item.getId();
        suggestSevenView.setVisibility(View.VISIBLE);
        suggestSevenView.setText(item.getText());
    }

    /**
     * Sets the feedback area and the submit button for a rating. For example, with a max rating of
     * 3, rating 2 shows the chips and leaves the button disabled until a chip is picked, while
     * rating 5 hides the chips, drops selections and comment, and enables the button at once.
     */
    private void applyRating(int rating) {
        // Rating 0 means nothing has been chosen, so both the feedback area and the button are
        // hidden.
        if (rating == 0) {
            feedbackLayout.setVisibility(View.GONE);
            evaluationButton.setVisibility(View.GONE);
            return;
        }
        if (rating <= evaluation.getMaxRating()) {
            feedbackLayout.setVisibility(View.VISIBLE);
            // Disabling first and then calling updateEvaluationButton re-enables the button only
            // if selections survive from earlier.
            disableEvaluationButton();
            updateEvaluationButton();
        } else {
            feedbackLayout.setVisibility(View.GONE);
            // Above the max rating no suggestions are sent, so stale selections and the saved
            // comment are dropped.
            if (selectedSuggestions != null) {
                selectedSuggestions.clear();
            }
            savedComment = "";
            enableEvaluationButton();
        }
        if (evaluationButton.getVisibility() != View.VISIBLE) {
            evaluationButton.setVisibility(View.VISIBLE);
        }
        // Scrolls each existing host's list to its last row, so the card stays in view after it
        // grows or shrinks.
        if (ActivityHolder.getChatActivity() != null) {
            ListView listView = ActivityHolder.getChatActivity().listView;
            listView.setSelection(listView.getCount() - 1);
        }
        if (ActivityHolder.getOperatorFragment() != null) {
            ListView listView = ActivityHolder.getOperatorFragment().messageList;
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Picks the chip-binding helper for the item count. For example, size 4 calls
     * bindFirstFourItems, which fills chips one to four. Sizes above 10 match no case and bind no
     * chips.
     */
    private void bindItemsUpTo(int size) {
        switch (size) {
            case 1:
                bindFirstItem();
                break;

            case 2:
                bindFirstTwoItems();
                break;

            case 3:
                bindAllThreeItems();
                break;

            case 4:
                bindFirstFourItems();
                break;

            case 5:
                bindAllFiveItems();
                break;

            case 6:
                bindAllSixItems();
                break;

            case 7:
                bindFirstSevenItems();
                break;

            case 8:
                bindFirstEightItems();
                break;

            case 9:
                bindAllNineItems();
                break;

            case 10:
                bindAllItems();
                break;
        }
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip nine.
     */
    private void bindSuggestionNine(EvaluationInfo.EvaluationItem item) {
        suggestNineValue = item.getId();
        suggestNineView.setVisibility(View.VISIBLE);
        suggestNineView.setText(item.getText());
    }

    /**
     * Same pattern as bindSuggestionTwo, for chip one.
     */
    private void bindSuggestionOne(EvaluationInfo.EvaluationItem item) {
        suggestOneValue = item.getId();
        suggestOneView.setVisibility(View.VISIBLE);
        suggestOneView.setText(item.getText());
    }

    /**
     * Serves both the rating bar and the submit button, so the rating chosen on the bar is the one
     * submitted. The id of the first selection is kept for the message.
     */
    class RatingListener implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

        private int rating;
        private int selectedId;

        /**
         * Starting rating: savedRating if it is positive, else the session's retryCount if it is
         * at least 1, else 5, and the choice is also written to savedRating. For example,
         * savedRating 0 and retryCount 0 give 5, and retryCount 3 gives 3. The bar and the
         * feedback area are then set to match.
         */
        public RatingListener() {
            if (savedRating > 0) {
                rating = savedRating;
            } else {
                int _rating = ElvaSession.getInstance().retryCount;
                if (_rating < 1) {
                    rating = 5;
                    savedRating = 5;
                } else {
                    rating = _rating;
                    savedRating = _rating;
                }
            }
            ratingBar.setRating(rating);
            applyRating(rating);
        }

        @Override
        public void onClick(View v) {
            // Takes the id of the first non-null selection in HashMap iteration order, which is
            // not necessarily the lowest chip. With no selections, selectedId keeps its previous
            // value, starting at 0.
            for (EvaluationInfo.EvaluationItem item : selectedSuggestions.values()) {
                if (item != null) {
                    selectedId = item.getId();
                    break;
                }
            }
            // Locks the bar and records the rating and id on the message, so later binds of this
            // message go through bindRatedState.
            ratingBar.setIsIndicator(true);
            message.setRating(rating);
            message.setSelectedId(selectedId);
            if (ActivityHolder.getChatActivity() != null) {
                // Ratings of 4 and above submit no suggestions and an empty comment. Lower ratings
                // send the selections as a JSON array built by StringUtils, plus the comment text.
                // Each existing host is called, and its input is shown again.
                if (rating >= 4) {
                    ActivityHolder.getChatActivity().submitEvaluation(rating, null, "");
                } else {
                    ActivityHolder.getChatActivity().submitEvaluation(rating,
                            StringUtils.toIdMsgJsonArray(selectedSuggestions), suggestEditText.getText().toString());
                }
                ActivityHolder.getChatActivity().setInputVisible(true);
            }
            if (ActivityHolder.getOperatorFragment() != null) {
                if (rating >= 4) {
                    ActivityHolder.getOperatorFragment().submitEvaluation(rating, null, "");
                } else {
                    ActivityHolder.getOperatorFragment().submitEvaluation(rating,
                            StringUtils.toIdMsgJsonArray(selectedSuggestions), suggestEditText.getText().toString());
                }
                ActivityHolder.getOperatorFragment().setInputVisible(true);
            }
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The float rating is truncated to an int, so 3.5 becomes 3. It is stored both here
            // and in savedRating, then applied to the feedback area. Android also calls this for
            // programmatic setRating calls, and fromUser is not checked.
            this.rating = (int)rating;
            savedRating = (int)rating;
            applyRating((int)rating);
        }
    }

    /**
     * On click, hides the store-review button and the soft keyboard in each host that exists; no
     * other action is taken here.
     */
    class StoreReviewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            storeReviewButton.setVisibility(View.GONE);
            if (ActivityHolder.getChatActivity() != null) {
                UiUtils.hideKeyboard(ActivityHolder.getChatActivity());
            }
            if (ActivityHolder.getOperatorFragment() != null) {
                FragmentActivity fragmentActivity = ActivityHolder.getOperatorFragment().getActivity();
                if (fragmentActivity != null) {
                    UiUtils.hideKeyboard(fragmentActivity);
                }
            }

        }

    }
}
