package com.raldator.color_blindness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldator.color_blindness.base.BaseQuasaBexConstraintLayout;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import quasabex.ClickUtils;
import quasabex.QuestionLoader.QuasaBexType;

@RunWith(RobolectricTestRunner.class)
public class ColorBlindnessTest {

    static final QuasaBexType n = QuasaBexType.QuasaBexType_n;

    /**
     * Moves the main looper's clock forward so that delayed posts and animations of that length
     * run.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ColorBlindessTestActivity openTest() {
        // Both throttles are static. Zeroing them lets the first taps of this test through.
        ClickUtils.lastClickTime = 0;
        BaseQuasaBexConstraintLayout.lastClickTime = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 holds the colour test tile.
        main.showTab(2);
        main.findViewById(com.vr9.cv62.tvl.R.id.iv_health_one).performClick();
        QuasaBexActivity start = Robolectric.buildActivity(QuasaBexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.tvSecurity).getVisibility());
        start.findViewById(R.id.csl_color_blindness_enter).performClick();
        Intent test = shadowOf(start).getNextStartedActivity();
        assertEquals(ColorBlindessTestActivity.class.getName(), test.getComponent().getClassName());
        ColorBlindessTestActivity activity = Robolectric.buildActivity(ColorBlindessTestActivity.class, test).setup().get();
        idle(500);
        return activity;
    }

    /** The card on top: the one for the question being asked. */
    static ColorBlindessTestActivity.TestCardAdapter.AnswerViewHolder topCard(ColorBlindessTestActivity activity) {
        // The top card's position equals the number of answers given so far, so before the first
        // answer it is 0.
        return (ColorBlindessTestActivity.TestCardAdapter.AnswerViewHolder)
                activity.cardStackView.findViewHolderForAdapterPosition(activity.answers.size());
    }

    /** Taps the button on the top card whose answer has the type, then waits for the next card. */
    static void answer(ColorBlindessTestActivity activity, QuasaBexType type) {
        ColorBlindessTestActivity.TestCardAdapter.AnswerViewHolder card = topCard(activity);
        ((ColorBlindessTestActivity.TestCardAdapter) activity.cardStackView.getAdapter()).lastClickTime = 0;
        for (TextView option : new TextView[]{card.optionFirst, card.optionSecond, card.optionThird}) {
            // The tag is the answer's index in currentQuestion.answers.
            if (option.getVisibility() == View.VISIBLE && activity.currentQuestion.answers.get((int) option.getTag()).type == type) {
                option.performClick();
                // One second lets the answered card leave and the next one load.
                idle(1000);
                return;
            }
        }
        // Fails with the plate's id when no visible button has that type.
        throw new AssertionError("no " + type + " answer on " + activity.currentQuestion.imageId);
    }

    /** Answers twelve questions: n except where wrong gives another type; returns the graded type. */
    static QuasaBexType run(QuasaBexType... picks) {
        ColorBlindessTestActivity activity = openTest();
        for (QuasaBexType pick : picks) answer(activity, pick);
        assertTrue(activity.isFinishing());
        // The grade reaches the result screen as the result_type extra.
        return (QuasaBexType) shadowOf(activity).getNextStartedActivity().getSerializableExtra("result_type");
    }

    static QuasaBexType[] picks(QuasaBexType q9, QuasaBexType q10, QuasaBexType q11, QuasaBexType q12) {
        // The first eight are always answered n, so only the last four vary.
        return new QuasaBexType[]{n, n, n, n, n, n, n, n, q9, q10, q11, q12};
    }

    @Test
    public void twelveQuestionsFromTheTileGiveTheResult() {
        ColorBlindessTestActivity activity = openTest();
        Set<String> asked = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            assertEquals((i + 1) + "/12", activity.titleText.getText().toString());
            // The width is divided before multiplying, so a 600 px bar grows 50 px per answered
            // question.
            assertEquals(activity.totalProgress.getWidth() / 12 * i, activity.currentProgress.getLayoutParams().width);
            ColorBlindessTestActivity.TestCardAdapter.AnswerViewHolder card = topCard(activity);
            // All right: eight red-green plates, then a red one, a green one and two purple ones.
            String bank = i < 8 ? "plate_gr_" : i == 8 ? "plate_r_" : i == 9 ? "plate_g_" : "plate_p_";
            assertTrue(activity.currentQuestion.imageId.startsWith(bank));
            // No plate is asked twice in one run.
            assertTrue(asked.add(activity.currentQuestion.imageId));
            int shown = 0;
            for (TextView option : new TextView[]{card.optionFirst, card.optionSecond, card.optionThird}) {
                if (option.getVisibility() == View.VISIBLE) {
                    shown++;
                    assertEquals(activity.currentQuestion.answers.get((int) option.getTag()).title, option.getText().toString());
                }
            }
            // Every answer of the question has a visible button, and no extra ones show.
            assertEquals(activity.currentQuestion.answers.size(), shown);
            answer(activity, n);
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuasaBexTestResultActivity.class.getName(), result.getComponent().getClassName());
        QuasaBexTestResultActivity screen = Robolectric.buildActivity(QuasaBexTestResultActivity.class, result).setup().get();
        assertEquals("正常", screen.resultText.getText().toString());
        assertNotNull(screen.resultImage.getDrawable());
        // The result screen's back button goes through the ClickUtils throttle too.
        ClickUtils.lastClickTime = 0;
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogOverTheBlurredPage() {
        ColorBlindessTestActivity activity = openTest();
        ClickUtils.lastClickTime = 0;
        activity.backButton.performClick();
        // Gives the blur and the dialog time to appear.
        idle(1500);
        View dialog = activity.findViewById(R.id.sure_text);
        assertTrue(dialog.isShown());
        activity.findViewById(R.id.cancle_text).performClick();
        idle(1500);
        assertFalse(activity.isFinishing());
        // Cancel removes the dialog from the view tree.
        assertEquals(null, activity.findViewById(R.id.sure_text));

        // System back opens the same dialog.
        activity.onBackPressed();
        idle(1500);
        activity.findViewById(R.id.sure_text).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongAnswersAmongTheFirstEightAreGradedByCount() {
        QuasaBexType w = QuasaBexType.QuasaBexType_RG;
        // Counting wrong picks among the first eight: one still grades n, two give rg, five give
        // RG, and all eight give B.
        assertEquals(n, run(w, n, n, n, n, n, n, n, n, n, w, w));
        assertEquals(QuasaBexType.QuasaBexType_rg, run(w, w, n, n, n, n, n, n, n, n, w, w));
        assertEquals(QuasaBexType.QuasaBexType_RG, run(w, w, w, w, w, n, n, n, n, n, w, w));
        assertEquals(QuasaBexType.QuasaBexType_B, run(w, w, w, w, w, w, w, w, w, w, w, n));
    }

    @Test
    public void theRedAndGreenQuestionsGradeTheLastFour() {
        QuasaBexType R = QuasaBexType.QuasaBexType_R, r = QuasaBexType.QuasaBexType_r;
        QuasaBexType G = QuasaBexType.QuasaBexType_G, g = QuasaBexType.QuasaBexType_g;
        // Arguments are questions nine to twelve. Missing both nine and ten gives a P form: r with
        // g gives rgP, and R with G gives RGP.
        assertEquals(R, run(picks(r, n, R, n)));
        assertEquals(g, run(picks(n, g, n, n)));
        assertEquals(QuasaBexType.QuasaBexType_rgP, run(picks(r, g, n, n)));
        assertEquals(QuasaBexType.QuasaBexType_RGP, run(picks(R, n, n, G)));
    }

    @Test
    public void thePurpleQuestionsComeWhenRedAndGreenWereRight() {
        QuasaBexType P = QuasaBexType.QuasaBexType_P;
        // With nine and ten answered n, a P pick on a later plate grades P, and all n grades n.
        assertEquals(P, run(picks(n, n, n, P)));
        assertEquals(n, run(picks(n, n, n, n)));
    }
}
