/*
 * Runs a twelve-question color vision test shown as a stack of cards, then opens
 * QuasaBexTestResultActivity with a graded result type. initBaseView sets up the views, the
 * progress bar and a card stack whose layout manager swipes left, and the adapter binds the first
 * card when position 0 is bound. Each tapped answer goes through TestCardAdapter.onClick, which
 * stores the question in answers. It then either grades all twelve answers or asks
 * generateQuestion for the next question, binds it onto a card with bindCard and swipes the top
 * card away. The size of answers is the shared state that sets the counter text, the progress
 * width, which question type is loaded and when the test ends, and back presses open a
 * confirmation dialog over a blurred snapshot of the page.
 */
package com.raldator.color_blindness;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import quasabex.ClickUtils;
import quasabex.ColorBlindessWidthListener;
import quasabex.Question;
import quasabex.QuestionLoader;
import quasabex.QuestionLoader.QuasaBexType;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.Random;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class ColorBlindessTestActivity extends BFYBaseActivity{

    public RelativeLayout rootLayout;
    public ImageView totalProgress;
    public ImageView currentProgress;
    public TextView titleText;
    public Card cardStackView;
    public ImageView backButton;

    /**
     * Questions answered so far, in order, each with its selectedAnswer set; its size is one less
     * than the number of the question on screen, and reaching 12 ends the test.
     */
    public ArrayList<Question> answers;
    /**
     * Question on the front card; generateQuestion replaces it and onClick writes the chosen
     * answer into it.
     */
    public Question currentQuestion;
    @Override
    public int getBaseLayout() {
        return R.layout.activity_color_blindess_test;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        rootLayout =  findViewById(R.id.rl_color_blindness_test);
        totalProgress = findViewById(R.id.total_progress);
        currentProgress = findViewById(R.id.current_progress);
        titleText = findViewById(R.id.home_test_title);
        cardStackView = findViewById(R.id.card_stack_view);
        backButton = findViewById(R.id.iv_test_back);
        backButton.setOnClickListener(this::onBackIconClick);
        ClickUtils.setScaleTouchListener(backButton);

        setSwipeBackEnable(false);

        // Starts empty, so the title reads 1/12 and the progress bar targets zero width.
        answers = new ArrayList<>();
        titleText.setText(String.format("%d/12",answers.size() + 1));
        updateProgress();

        // The swipe() call in onClick uses this slow, accelerating left swipe, since Card blocks
        // dragging.
        SwipeAnimationSetting.Builder settingBuilder = new SwipeAnimationSetting.Builder();
        settingBuilder.setDirection(Direction.Left);
        settingBuilder.setDuration(Duration.Slow.duration);
        settingBuilder.setInterpolator(new AccelerateInterpolator());
        SwipeAnimationSetting setting = settingBuilder.build();
        layoutManager.setSwipeAnimationSetting(setting);
        layoutManager.setCanScrollHorizontal(true);
        layoutManager.setCanScrollVertical(true);
        layoutManager.setStackFrom(StackFrom.Top);
        layoutManager.setSwipeableMethod(SwipeableMethod.Automatic);
        // layoutManager is a field created when the activity object is constructed, so it already
        // exists when this method configures it.
        cardStackView.setLayoutManager(layoutManager);
        TestCardAdapter adapter = new TestCardAdapter(ColorBlindessTestActivity.this);
        cardStackView.setAdapter(adapter);
        cardStackView.setOnClickListener(null);
        // Keeps the screen awake while this window is shown, so it doesn't dim during a question.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; the activity finishes only
     * when the confirm button is tapped, while tapping outside or on the cancel button just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        // The dialog fades in and out over 1000 ms, and bindExitDialog fills its background when
        // the layer binds its views.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_test_back_color_blindness)
                .cancelableOnTouchOutside(true)
                .backgroundColorInt(getResources().getColor(R.color.color_4f3a0e_20))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }
                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(this::bindExitDialog)
                .onClickToDismiss(R.id.cancle_text)
                .onClickToDismiss(R.id.sure_text, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        ColorBlindessTestActivity.this.finish();
                    }
                })
                .show();
    }

    /**
     * Ignores rapid repeat taps through ClickUtils.isFastClick before opening the same exit dialog
     * as the back key.
     */
    private void onBackIconClick(View v){
        if (ClickUtils.isFastClick()){
            return;
        }
        onBackPressed();
    }

    /**
     * The snapshot is taken when the dialog binds, so the background shows the page as it is at
     * that moment, current card and progress included; BlurTransformation(25, 3) blurs with radius
     * 25 after downsampling by 3.
     */
    private void bindExitDialog(AnyLayer layer) {

        TextView cancle = layer.getView(R.id.cancle_text);
        TextView sure = layer.getView(R.id.sure_text);
        ImageView bg = layer.getView(R.id.iv_test_bg);
        // blurred snapshot of the page as the dialog background
        Bitmap bitmap = ImageUtils.view2Bitmap(rootLayout);
        Glide.with(this).load(bitmap).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(bg);

        ClickUtils.setScaleTouchListener(cancle);
        ClickUtils.setScaleTouchListener(sure);
    }

    // animates the progress bar to the share of the 12 questions answered so far
    public final void updateProgress() {
        // Before the first layout pass getWidth returns 0, so the call from initBaseView animates
        // to 0.
        int totalWidth = totalProgress.getWidth();
        // Integer division gives each answer an equal whole-pixel step: a 600 px track gives 50 px
        // per answer, so after 3 answers the bar animates to 150 px; any remainder of the track
        // width is not part of a step.
        int everyWidth = totalWidth / 12;

        int newW = everyWidth * answers.size();
        ValueAnimator animator = ValueAnimator.ofInt(currentProgress.getWidth(), newW, newW);
        // Each animated value goes to ColorBlindessWidthListener, which is given this activity;
        // the animation starts from currentProgress's present width.
        animator.addUpdateListener(new ColorBlindessWidthListener(this));
        animator.setDuration(300);
        animator.start();
    }


    /**
     * Adapter for a fixed twelve-card stack; it also handles answer taps and, on the twelfth,
     * grades the test and opens the result screen.
     */
    public class TestCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Time of the last accepted tap, used by onClick to drop taps less than 700 ms apart.
         */
        public long lastClickTime;
        public Context mContext;
        public TestCardAdapter(Context context) {
            this.mContext = context;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_test_card_color_blindness,parent,false);
            return new AnswerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AnswerViewHolder answer = (AnswerViewHolder) holder;
            if (answer == null)throw null;
            // Only position 0 gets a question here, when the front card first binds; later
            // questions are bound by onClick directly onto an existing card view before each
            // swipe.
            if (position == 0){

                generateQuestion();

                bindCard(answer);
            }
        }

        /**
         * Chooses the test type for the next question from how many answers exist and what they
         * were, then loads it with QuestionLoader, which also receives the answers list; the first
         * eight questions are RG, and any non-n answer among them keeps RG to the end.
         */
        public final void generateQuestion() {
            if (answers.size() <=0){
                currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_RG,answers);
            }else if (answers.size() < 8){
                currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_RG,answers);
            }else{
                boolean normalColorEye = true;
                // Only the first eight answers decide whether the R and G follow-up questions are
                // used.
                for (int i = 0; i < 8; i++) {
                    Question q = answers.get(i);
                    if( q.selectedAnswer.type != QuestionLoader.QuasaBexType.QuasaBexType_n )
                    {
                        normalColorEye = false;
                        break;
                    }
                }
                if( !normalColorEye ){
                    currentQuestion =  new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_RG,answers);
                }else{
                    // With the first eight all n, the 9th question (8 answers) is R and the 10th
                    // (9 answers) is G.
                    if (answers.size() < 9){
                        currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_R,answers);
                    }else if(answers.size() < 10){
                        currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_G,answers);
                    }else{
                        // Indices 8 and 9 hold the R and G answers; if either is not n, the 11th
                        // and 12th questions are R then G, otherwise both are p.
                        Question q8 = answers.get(8);
                        Question q9 = answers.get(9);
                        if (q8.selectedAnswer.type != QuestionLoader.QuasaBexType.QuasaBexType_n
                                || q9.selectedAnswer.type  != QuestionLoader.QuasaBexType.QuasaBexType_n){
                            if (answers.size() < 11){
                                currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_R,answers);
                            }else if(answers.size() < 12){
                                currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_G,answers);
                            }else{
                                currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_p,answers);
                            }
                        }else{
                            currentQuestion = new QuestionLoader().loadQuestion(ColorBlindessTestActivity.this,QuestionLoader.QuasaBexTestType.QuasaBexTestType_p,answers);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at 12, matching the number of questions; the count does not change as cards
            // are swiped.
            return 12;
        }

        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - lastClickTime < 700L){
                return ;
            }
            lastClickTime = System.currentTimeMillis();
            // Drops taps whose tag is outside the answer list, e.g. tag 2 on a question with only
            // two answers.
            if ((int)v.getTag() >=currentQuestion.answers.size())   {
                return ;
            }
            // A question already answered ignores further taps, so one question is not added to
            // answers twice.
            if( currentQuestion.selectedAnswer != null )
                return ;
            currentQuestion.selectedAnswer = currentQuestion.answers.get((int)v.getTag());
            // Adding the question grows answers, and the count below decides between grading and
            // showing the next card.
            answers.add(currentQuestion);
            if (answers.size() == 12){
                Intent intent = new Intent(mContext,QuasaBexTestResultActivity.class);
                Bundle mBundle = new Bundle();

                // a wrong answer among the first questions grades by the total wrong count,
                // otherwise the last four answers decide the result

                int validAnswerCount = answers.size() - 4;
                // Inside this branch answers holds 12 entries, so testFinished is true and the
                // thresholds below are 11, 7 and 4.
                boolean testFinished = answers.size() >= 12;

                // With 12 answers validAnswerCount is 8, so this counts non-n answers among the
                // first eight, the RG questions.
                int wrongAnswerCount = 0;
                for (int i = 0; i < validAnswerCount; i++) {
                    Question q = answers.get(i);
                    if( q.selectedAnswer.type != QuestionLoader.QuasaBexType.QuasaBexType_n )
                        wrongAnswerCount++;
                }

                QuasaBexType result = QuestionLoader.QuasaBexType.QuasaBexType_n;
                // A miss among the first eight grades by the non-n count over all twelve answers:
                // 11 or more gives B, 7 to 10 gives RG, 4 to 6 gives rg and fewer gives n; e.g. 5
                // misses yields rg.
                if( wrongAnswerCount > 0 ){
                    wrongAnswerCount = 0;
                    for (int i = 0; i < answers.size(); i++) {
                        Question q = answers.get(i);
                        if( q.selectedAnswer.type != QuestionLoader.QuasaBexType.QuasaBexType_n )
                            wrongAnswerCount++;
                    }

                    ArrayList<Integer> thretHolds = new ArrayList<>();
                    if( testFinished ){
                        thretHolds.add(11);
                        thretHolds.add(7);
                        thretHolds.add(4);
                    }
                    else {
                        thretHolds.add(8);
                        thretHolds.add(6);
                        thretHolds.add(3);
                    }

                    if( wrongAnswerCount>=thretHolds.get(0) )
                    {
                        result = QuestionLoader.QuasaBexType.QuasaBexType_B;
                    }else if( wrongAnswerCount>=thretHolds.get(1) )
                    {
                        result = QuestionLoader.QuasaBexType.QuasaBexType_RG;
                    }else if( wrongAnswerCount>=thretHolds.get(2) )
                    {
                        result = QuestionLoader.QuasaBexType.QuasaBexType_rg;
                    }
                    else{
                        result = QuestionLoader.QuasaBexType.QuasaBexType_n;
                    }
                }
                else{
                    // All of the first eight answers were n, so generateQuestion served R and G at
                    // indices 8 and 9; these four are indices 8 to 11.
                    Question anwser1 = answers.get(answers.size() - 4);
                    Question anwser2 = answers.get(answers.size() - 3);
                    Question anwser3 = answers.get(answers.size() - 2);
                    Question anwser4 = answers.get(answers.size() - 1);
                    // A non-n answer to the R or G question means the last four were R, G, R, G
                    // questions, and their answers are merged into one result.
                    if ((anwser1.selectedAnswer.type != QuestionLoader.QuasaBexType.QuasaBexType_n
                            || anwser2.selectedAnswer.type  != QuestionLoader.QuasaBexType.QuasaBexType_n))
                    {
                        // red result from the 1st and 3rd of the last four answers, green result from the 2nd and 4th
                        QuasaBexType combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_n;
                        QuasaBexType redResult = QuestionLoader.QuasaBexType.QuasaBexType_n;
                        QuasaBexType greenResult = QuestionLoader.QuasaBexType.QuasaBexType_n;
                        // R is checked after r, so an R answer on either red question wins over r;
                        // the green checks below let G win over g the same way.
                        if( anwser3.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_r ||
                                anwser1.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_r){
                            redResult = QuestionLoader.QuasaBexType.QuasaBexType_r;
                        }
                        if( anwser3.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_R ||
                                anwser1.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_R){
                            redResult = QuestionLoader.QuasaBexType.QuasaBexType_R;
                        }


                        if( anwser4.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_g ||
                                anwser2.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_g){
                            greenResult = QuestionLoader.QuasaBexType.QuasaBexType_g;
                        }
                        if( anwser4.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_G ||
                                anwser2.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_G){
                            greenResult = QuestionLoader.QuasaBexType.QuasaBexType_G;
                        }

                        // n with n stays n, one side alone gives that side's letter (r, R, g or
                        // G), R with G gives RGP, and any other mix of a red and a green result
                        // gives rgP.
                        combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_n;
                        if (redResult == QuestionLoader.QuasaBexType.QuasaBexType_n){
                            if (greenResult == QuestionLoader.QuasaBexType.QuasaBexType_n)
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_n;
                            else if (greenResult == QuestionLoader.QuasaBexType.QuasaBexType_g)
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_g;
                            else
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_G;
                        }else if (redResult == QuestionLoader.QuasaBexType.QuasaBexType_r){
                            if (greenResult == QuestionLoader.QuasaBexType.QuasaBexType_n)
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_r;
                            else if (greenResult == QuestionLoader.QuasaBexType.QuasaBexType_g)
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_rgP;
                            else
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_rgP;
                        }else{
                            if (greenResult == QuestionLoader.QuasaBexType.QuasaBexType_n)
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_R;
                            else if (greenResult == QuestionLoader.QuasaBexType.QuasaBexType_g)
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_rgP;
                            else
                                combinedResult = QuestionLoader.QuasaBexType.QuasaBexType_RGP;
                        }
                        result = combinedResult;
                    }
                    else{
                        // Indices 8 and 9 were both n, so the last two questions were p; both n
                        // gives n, otherwise P.
                        Question anwserA = answers.get(answers.size() - 2);
                        Question anwserB = answers.get(answers.size() - 1);

                        if( anwserA.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_n && anwserB.selectedAnswer.type == QuestionLoader.QuasaBexType.QuasaBexType_n ){
                            result = QuestionLoader.QuasaBexType.QuasaBexType_n;
                        }
                        else{
                            result = QuestionLoader.QuasaBexType.QuasaBexType_P;
                        }
                    }
                }


                // Passes the grade to QuasaBexTestResultActivity under result_type with is_pro set
                // to true, and finishes this activity so back does not return to the completed
                // test.
                mBundle.putSerializable("result_type",result);
                intent.putExtras(mBundle);
                intent.putExtra("is_pro",true);
                startActivity(intent);
                finish();
            }else {
                // Shows the number of the next question, e.g. 4/12 after three answers, and grows
                // the progress bar by one step.
                titleText.setText(String.format("%d/12",answers.size() + 1));
                updateProgress();
                // currentQuestion is replaced before binding, so bindCard fills the card with the
                // new question while the answered one stays in answers.
                generateQuestion();
                // Picks which attached card view is rebound in place with the new question: child
                // 0 when fewer than three card views are laid out, otherwise child 1.
                if(cardStackView.getChildCount() < 3){
                    final AnswerViewHolder holder = (AnswerViewHolder)cardStackView.getChildViewHolder(cardStackView.getChildAt(0));
                    bindCard(holder);
                } else {
                    final AnswerViewHolder holder = (AnswerViewHolder)cardStackView.getChildViewHolder(cardStackView.getChildAt(1));
                    bindCard(holder);
                }
                // The swipe runs 200 ms later through a Handler on the current thread's Looper, so
                // the tapped card stays briefly before leaving to the left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardStackView.swipe();
                    }
                },200);
            }
        }

        /**
         * Holds the question image and the three answer buttons; the scale touch effect is
         * attached once per view when the holder is created.
         */
        public class AnswerViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView optionFirst;
            public TextView optionSecond;
            public TextView optionThird;
            public AnswerViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.anwer_img);
                optionFirst = itemView.findViewById(R.id.anwer_first_text);
                optionSecond = itemView.findViewById(R.id.anwer_second_text);
                optionThird = itemView.findViewById(R.id.anwer_third_text);

                ClickUtils.setScaleTouchListener(optionFirst);
                ClickUtils.setScaleTouchListener(optionSecond);
                ClickUtils.setScaleTouchListener(optionThird);
            }
        }

        /**
         * Backgrounds and visibility are reset on each call because the same views are reused for
         * later questions and the two-answer case changes them.
         */
        public final void bindCard(AnswerViewHolder holder){
            holder.optionFirst.setBackground(getResources().getDrawable(R.drawable.corner_home_test_item_answer_first));
            holder.optionSecond.setBackground(getResources().getDrawable(R.drawable.corner_home_test_item_answer_second));
            holder.optionThird.setBackground(getResources().getDrawable(R.drawable.corner_home_test_item_answer_third));
            // Loads the question image from the app's assets folder, named by imageId with a .png
            // suffix.
            Glide.with(mContext)
                    .load("file:///android_asset/"+ currentQuestion.imageId+".png")
                    .into(holder.image);
            // 随机
            if (new Random().nextInt() % 2 == 0){
                // Even values of nextInt, negative ones included, keep answers 0 and 1 in order,
                // and odd values (remainder 1 or -1) swap them, so their button positions vary at
                // random.
                holder.optionFirst.setTag(0);
                holder.optionSecond.setTag(1);
            }else {
                holder.optionFirst.setTag(1);
                holder.optionSecond.setTag(0);
            }
            // The third button maps to answer 2 unless the question has fewer than three answers.
            holder.optionThird.setTag(2);
            // With two answers the middle button hides and the third takes its tag and the first
            // button's style, so the two visible buttons show answers 0 and 1 in random order.
            if (currentQuestion.answers.size() < 3){
                holder.optionSecond.setVisibility(View.GONE);
                holder.optionThird.setTag(holder.optionSecond.getTag());
                holder.optionThird.setBackground(getResources().getDrawable(R.drawable.corner_home_test_item_answer_first));
            }else {
                holder.optionSecond.setVisibility(View.VISIBLE);
                holder.optionSecond.setText(currentQuestion.answers.get((int)holder.optionSecond.getTag()).title);
            }
            holder.optionFirst.setText(currentQuestion.answers.get((int)holder.optionFirst.getTag()).title);
            holder.optionThird.setText(currentQuestion.answers.get((int)holder.optionThird.getTag()).title);

            // Every button calls the adapter's onClick, which reads the tag to find the chosen
            // answer.
            holder.optionFirst.setOnClickListener(this::onClick);
            holder.optionSecond.setOnClickListener(this::onClick);
            holder.optionThird.setOnClickListener(this::onClick);
        }
    }

    /**
     * Created with the activity as context during construction, before initBaseView configures it
     * and attaches it to the card stack.
     */
    public CardStackLayoutManager layoutManager = new CardStackLayoutManager(this);
    /**
     * Launches this activity from the given context, putting the given string under the extra key
     * security.
     */
    public static void start(Context context,String security) {
        Intent starter = new Intent(context, ColorBlindessTestActivity.class);
        starter.putExtra("security", security);
        context.startActivity(starter);
    }

}
