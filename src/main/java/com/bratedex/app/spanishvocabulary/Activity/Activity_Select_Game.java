/*
 * Runs a timed four-choice vocabulary quiz over either a block of ten words or the bookmarked
 * words, read from the local SQLite "vocabulary" table. onCreate builds the query and hands it to
 * LoadQuestionsTask, which fills questions off the main thread; its onPostExecute then calls
 * restart(), which resets the score and creates countDownTimer. The Start button calls
 * showQuestion for index 0 and starts the timer. Each answer tap goes through onClick to
 * checkAnswer, which records a ResultEntry and either advances or ends with the score dialog. The
 * direction of the quiz and audio playback are kept in shared preferences and read again on each
 * question.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.FlagIconHelper;
import com.bratedex.app.spanishvocabulary.Utils.FontCache;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;
import app.vocab.ads.BaseAdActivity;
import app.vocab.list.ResultListAdapter;
import app.vocab.model.ResultEntry;
import app.vocab.common.core.model.VocabularyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class Activity_Select_Game extends BaseAdActivity implements View.OnClickListener {
    /**
     * Set when the last question has been answered; while true, answer taps reopen the score
     * dialog instead of scoring again. restart() clears it.
     */
    boolean finished = false;
    /**
     * Zero-based position in questions of the question now on screen; checkAnswer advances it and
     * restart() sets it back to 0.
     */
    int questionIndex = 0;
    int correctCount = 0;
    int incorrectCount = 0;

    /**
     * Row count of the load query, written by LoadQuestionsTask in the background; showQuestion
     * uses totalCount - 1 as the highest index a distractor may take.
     */
    private int totalCount = 0;
    /**
     * Text of the right answer for the current question, copied here by showQuestion so onClick
     * can pass it to checkAnswer.
     */
    String correctAnswer = "";
    String questionText = "";
    /**
     * Bookmark flag of the current question, passed on into its ResultEntry.
     */
    boolean correctFlag = false;
    /**
     * Texts shown in slots A to D. Each answer button sends the matching field to checkAnswer, so
     * these must stay in step with the visible labels.
     */
    String choiceA = "";
    String choiceB = "";
    String choiceC = "";
    String choiceD = "";
    /**
     * Mirrors PREF_AUDIO_ENABLE_IN_PRACTICE; showQuestion reads it to decide whether to play the
     * word's audio, and the voice button flips both this field and the preference.
     */
    boolean audioEnabled;
    TextView answerAView;
    TextView answerBView;

    TextView answerCView;

    TextView answerDView;

    TextView titleView;
    Button detailButton;
    Button okButton;
    CountDownTimer countDownTimer;
    TextView questionView;
    TextView timeCounterView;
    ScrollView scrollView;
    TextView percentView;
    TextView timeLabel;
    Activity activity;
    /**
     * Filled only by LoadQuestionsTask; questions and distractors are both drawn from this one
     * list.
     */
    ArrayList<VocabularyItem> questions;
    Button startButton;
    ImageButton languageButton;
    ImageButton voiceButton;
    ImageButton resultReturnButton;

    Button resultOkButton;
    Dialog answerListDialog;
    /**
     * Block number from the "group" extra; 0 or less selects the bookmark list and disables the
     * practice flag updates.
     */
    int groupId;
    String languagePreference = "";
    /**
     * Answers given in the current round, shown by showAnswerList. It is null until the first
     * restart() and replaced with an empty list on each restart().
     */
    ArrayList<ResultEntry> resultEntryList = null;
    ImageButton isDoneButton;
    ImageButton returnButton;
    ImageButton refreshButton;
    Context context;
    /**
     * Whether this group is marked done in the "practice" table; it starts from the "flag" extra
     * and can be changed by the done button or by finishing the round.
     */
    boolean isDone = false;
    /**
     * Used by the answer-list dialog's return and OK buttons.
     */
    View.OnClickListener resultDialogListener = new GameDialogClickListener(this);
    /**
     * Shared by both the Detail and OK buttons of the score dialog.
     */
    View.OnClickListener detailDialogListener = new DialogCloseClickListener(
            this);
    /**
     * Kept so showScoreDialog can refuse to open a second copy while one is showing.
     */
    Dialog resultDialog = null;
    String themePreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme value "2" picks the dark style and its own layout. Anything else, including the
        // default "1", gets the light one; setTheme runs before setContentView so the views pick
        // up the style.
        themePreference = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "theme_preference_updated", "1");
        if (themePreference.equals("2")) {
            setTheme(R.style.AppThemeDark);
            setContentView(R.layout.theme_dark_activity_game_select_answer);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_game_select_answer);
        }
        context = this;
        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        refreshButton = (ImageButton) findViewById(R.id.btnRefresh);
        titleView = (TextView) findViewById(R.id.txtTitle);
        languageButton = (ImageButton) findViewById(R.id.btnTogleLanguage);
        isDoneButton = (ImageButton) findViewById(R.id.btnIsDone);

        isDoneButton.setVisibility(View.VISIBLE);
        languageButton.setVisibility(View.VISIBLE);
        isDoneButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // The language code is used unchanged as a column name in the SQL below and in
        // LoadQuestionsTask, so it must name a column of the vocabulary table.
        languagePreference = PreferenceManager.getDefaultSharedPreferences(
                this).getString("language_preference", "es");
        activity = this;

        // When the preference is true the question shows the Spanish word, so the flag icon shows
        // Spanish; otherwise it shows the flag of the translation language.
        if (!PreferenceHelper.getBoolean(this, "pref_PREF_DISPLAY_IN_REVIEW",
                true)) {
            FlagIconHelper.setFlagIcon(languageButton,
                    languagePreference);
        } else {
            languageButton.setImageResource(R.drawable.flag_es);
        }

        voiceButton = (ImageButton) findViewById(R.id.btnTogleVoice);
        voiceButton.setVisibility(View.VISIBLE);
        voiceButton.setOnClickListener(this);
        // Audio defaults to on when the preference has never been set.
        audioEnabled = PreferenceHelper.getBoolean(context, "PREF_AUDIO_ENABLE_IN_PRACTICE", true);
        if (audioEnabled) {
            voiceButton.setImageResource(R.drawable.voiceenable);
        } else {
            voiceButton.setImageResource(R.drawable.voicemute);
        }

        percentView = ((TextView) findViewById(R.id.text_percent));
        timeLabel = ((TextView) findViewById(R.id.label_time_remain));
        percentView = ((TextView) findViewById(R.id.text_percent));
        scrollView = ((ScrollView) findViewById(R.id.scrollview));
        startButton = ((Button) findViewById(R.id.btn_start));
        timeCounterView = ((TextView) findViewById(R.id.time_counter));
        questionView = ((TextView) findViewById(R.id.questionContentTextView));
        answerAView = ((TextView) findViewById(R.id.Answer_A));
        answerBView = ((TextView) findViewById(R.id.Answer_B));
        answerCView = ((TextView) findViewById(R.id.Answer_C));
        answerDView = ((TextView) findViewById(R.id.Answer_D));


        answerAView
                .setTypeface(FontCache
                        .getTypeface(this,
                                "fonts/RobotoCondensed-Regular.ttf"));

        answerBView
                .setTypeface(FontCache
                        .getTypeface(this,
                                "fonts/RobotoCondensed-Regular.ttf"));
        answerCView
                .setTypeface(FontCache
                        .getTypeface(this,
                               "fonts/RobotoCondensed-Regular.ttf"));
        answerDView
                .setTypeface(FontCache
                        .getTypeface(this,
                               "fonts/RobotoCondensed-Regular.ttf"));

        questions = new ArrayList<VocabularyItem>();
        String sql = "";
        Bundle extras = getIntent().getExtras();
        int isDoneFlag = 0;
        // Without extras, groupId stays 0 and isDoneFlag 0, which leads to the bookmark query
        // below.
        if (extras != null) {
            groupId = extras.getInt("group");
            isDoneFlag = extras.getInt("flag");
        }

        if (isDoneFlag == 0) {
            isDone = false;
            isDoneButton.setImageResource(R.drawable.incompleted);
        } else {
            isDone = true;
            isDoneButton.setImageResource(R.drawable.completed);
        }

        // Each group covers ten consecutive ids. Example: group 3 gives fromId = 21 and endId =
        // 30.
        int fromId = (groupId - 1) * 10 + 1;
        int endId = fromId + 9;

        // Both queries return _id, es, the chosen language column, flag, isremember and data,
        // which are the column names LoadQuestionsTask reads by name.
        if (groupId > 0) {
            sql = "SELECT _id, es, " + languagePreference + ", flag , isremember,data FROM "
                    + "vocabulary" + " where  (_id >= " + fromId + ")" +
                    " AND " +
                    " (_id <= " + endId + ") ORDER by _id ASC";
        } else {
            // The bookmark list has no practice row to mark as done, so the done button is hidden.
            isDoneButton.setVisibility(View.GONE);
            sql = "SELECT _id, es, " + languagePreference + ", flag, isremember ,data FROM "
                    + "vocabulary" + " where flag = " + 1
                    + " ORDER by _id ASC ";
        }

        // Loading is asynchronous; restart() and the timer only exist after the task's
        // onPostExecute has run.
        LoadQuestionsTask task = new LoadQuestionsTask(this);
        task.execute(sql);

        getResources().getStringArray(R.array.category);
        // The title gets "(count)" appended once loading finishes.
        if (groupId > 0)
            titleView.setText("Vocabulary " + fromId + " to " + endId);
        else
            titleView.setText("Bookmark");

        startButton.setOnClickListener(this);
        answerAView.setOnClickListener(this);
        answerBView.setOnClickListener(this);
        answerCView.setOnClickListener(this);
        answerDView.setOnClickListener(this);
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    /**
     * The same preference that sets the flag icon decides the direction. When it is true, the
     * Spanish word is asked and the four meanings are offered; when false, it is the other way
     * round. The slot texts are stored in choiceA to choiceD so that taps are scored against
     * exactly what is shown.
     */
    private void showQuestion(int index) {

        if (!PreferenceHelper.getBoolean(this, "pref_PREF_DISPLAY_IN_REVIEW",
                true)) {
            questionView.setText(questions.get(index).getMeaning());
            questionText = questions.get(index).getMeaning();
            // Distractor indices are drawn from 0 to totalCount - 1, and index itself is always
            // one of the four.
            int[] array = randomChoices(index, totalCount - 1, 0);
            answerAView.setText("A : " + questions.get(array[0]).getWord());
            answerBView.setText("B : " + questions.get(array[1]).getWord());
            answerCView.setText("C : " + questions.get(array[2]).getWord());
            answerDView.setText("D : " + questions.get(array[3]).getWord());
            correctAnswer = questions.get(index).getWord();
            correctFlag = questions.get(index).isFlagged();
            choiceA = questions.get(array[0]).getWord();
            choiceB = questions.get(array[1]).getWord();
            choiceC = questions.get(array[2]).getWord();
            choiceD = questions.get(array[3]).getWord();
        } else {
            questionView.setText(questions.get(index).getWord());
            questionText = questions.get(index).getWord();
            int[] array = randomChoices(index, totalCount - 1, 0);
            answerAView.setText("A : " + questions.get(array[0]).getMeaning());
            answerBView.setText("B : " + questions.get(array[1]).getMeaning());
            answerCView.setText("C : " + questions.get(array[2]).getMeaning());
            answerDView.setText("D : " + questions.get(array[3]).getMeaning());
            correctAnswer = questions.get(index).getMeaning();
            correctFlag = questions.get(index).isFlagged();
            choiceA = questions.get(array[0]).getMeaning();
            choiceB = questions.get(array[1]).getMeaning();
            choiceC = questions.get(array[2]).getMeaning();
            choiceD = questions.get(array[3]).getMeaning();
        }

        // The row's stored data blob goes through MyJNIService.PlayBuffer and the resulting bytes
        // go to AudioPlayer. Any exception is printed and the question still stays on screen.
        if (audioEnabled) {
            try {
                byte[] data = MyJNIService.getInstance().PlayBuffer(questions.get(index).getData());
                AudioPlayer audioPlayer = AudioPlayer.getInstance();
                audioPlayer.playBytes(data, (Activity) context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the timer while the tap is scored, so the timer is restarted only when there is a next
     * question.
     */
    void checkAnswer(boolean isBookmarked, String selected,
                               String correctAnswer) {
        countDownTimer.cancel();
        ResultEntry entry = null;
        // Correctness comes from comparing text, not slot position, so a distractor whose text
        // equals the correct answer also counts as right. isBookmarked carries the question's bookmark
        // flag and does not change the outcome.
        if (selected.equals(correctAnswer)) {
            percentView.setBackgroundColor(Color.GREEN);
            entry = new ResultEntry(isBookmarked, true, correctAnswer, selected);
            correctCount++;
        } else {
            percentView.setBackgroundColor(Color.RED);
            entry = new ResultEntry(isBookmarked, false, correctAnswer, selected);
            incorrectCount++;
        }
        entry.setQuestion(questionText);
        resultEntryList.add(entry);

        // Score line reads correct/answered/percent. Example: 3 right out of 4 answered gives
        // "3/4/75.00%". String.format uses the default locale, so the decimal separator can
        // differ.
        percentView.setText( correctCount + "/" + (questionIndex + 1) + "/" + String.format("%.2f", (((float) correctCount * 100) / (float) (questionIndex + 1))) + "%");

        // At the last index the round ends and the timer is left cancelled. For a numbered group,
        // the "practice" row for that group is set to 1 and the done icon follows.
        if (questionIndex == questions.size() - 1) {
            finished = true;

            showScoreDialog(activity, correctCount, incorrectCount);

            if (groupId > 0) {
                DatabaseManager.getInstance().setFlagInTable("practice", 1,
                        groupId);
            }

            isDone = true;
            isDoneButton.setImageResource(R.drawable.completed);

        } else {

            // Otherwise the next question is shown and the timer restarted from its full 15
            // seconds.
            questionIndex++;

            showQuestion(questionIndex);
            countDownTimer.start();
        }
    }

    /**
     * Reads the rows for the query passed to execute() into the activity's questions list and sets
     * totalCount. It shows a progress dialog while it works and calls restart() when done.
     */
    private class LoadQuestionsTask extends AsyncTask<String, Void, Integer> {
        private Activity activity;
        private ProgressDialog progressDialog;

        public LoadQuestionsTask(Activity activity) {
            this.activity = activity;
        }

        /**
         * Runs off the main thread and writes the activity fields questions and totalCount
         * directly. Any exception is printed, and the rows already added stay in the list.
         */
        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;

            try {
                SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = database.rawQuery(params[0], null);
                cursor.moveToFirst();
                // totalCount is taken from the cursor before any rows are read, so it counts every
                // row the query returned.
                totalCount = cursor.getCount();

                if (cursor.getCount() > 0) {
                    do {
                        byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
                        // A stored value of 1 means true for both flag and isremember; any other
                        // number is false.
                        boolean flag = (cursor.getInt(cursor.getColumnIndex("flag")) == 1);
                        boolean isremember = (cursor.getInt(cursor.getColumnIndex("isremember")) == 1);

                        // Non-breaking spaces in both the Spanish word and the translation are
                        // turned into ordinary spaces.
                        VocabularyItem item = new VocabularyItem(
                                cursor.getInt(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("es")).replace(
                                        "\u00A0", " "),
                                cursor.getString(
                                        cursor.getColumnIndex(languagePreference)).replace("\u00A0", " "), data, flag, isremember);

                        questions.add(item);
                    } while (cursor.moveToNext());

                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Appends the loaded count to the title, e.g. "Vocabulary 21 to 30(10)".
            titleView.setText(titleView.getText() + "(" + totalCount + ")");

            if (result != 1)
                ;
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // restart() creates countDownTimer, which the Start button needs.
            restart();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading ...");
            progressDialog.show();
        }
    }

    /**
     * Picks four distinct indices in [min, max], with index always among them, and returns them in
     * random order. Duplicate draws are absorbed by the set, so the loop ends only when at least
     * four distinct values fit in the range. The Start button requires more than four questions,
     * which gives this range at least five values.
     */
    private int[] randomChoices(int index, int max, int min) {
        Random random = new Random();
        Set<Integer> result = new HashSet<Integer>();
        int candidate = index;

        // the correct index first, then random distinct indices until four are chosen
        while (true) {
            result.add(candidate);
            if (result.size() >= 4)
                break;
            // Example with index 2 and max 9: the set grows {2}, then {2,7}; a second draw of 2
            // adds nothing; then {2,7,5} and {2,7,5,0}.
            candidate = random.nextInt(max - min + 1) + min;
        }
        // The set is shuffled, so the right answer's slot does not follow its place in the list.
        int[] array = new int[result.size()];
        ArrayList<Integer> order = new ArrayList<Integer>(result);
        Collections.shuffle(order, random);
        Iterator<Integer> iterator = order.iterator();
        int count = 0;

        while (iterator.hasNext()) {
            array[count] = iterator.next().intValue();
            count++;
        }

        return array;
    }

    /**
     * Shows right and wrong counts in a dialog that cannot be closed by touching outside it. It
     * returns at once if a score dialog is already showing, which matters because answer taps
     * after the end call it again.
     */
    public synchronized void showScoreDialog(Activity activity, int right,
                                             int wrong) {
        try {

            if (resultDialog != null && resultDialog.isShowing())
                return;

            resultDialog = new Dialog(activity);
            resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.diaglog_show_result, null,
                    false);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setContentView(view);
            TextView rightText = (TextView) view
                    .findViewById(R.id.tv_number_correct);
            TextView wrongText = (TextView) view
                    .findViewById(R.id.tv_number_incorrect);

            rightText.setText("" + right);
            wrongText.setText("" + wrong);
            detailButton = (Button) resultDialog.findViewById(R.id.btn_detail);
            detailButton.setOnClickListener(detailDialogListener);
            okButton = (Button) resultDialog.findViewById(R.id.btn_OK);
            okButton.setOnClickListener(detailDialogListener);
            resultDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh round with the questions already loaded; nothing is read from the database
     * again. It also counts restarts in CNT_CLICK_FR for the interstitial ad.
     */
    void restart() {

        refreshButton.setVisibility(View.GONE);

        // The count starts at 1 and rises by one per restart until it reaches 7. After that an
        // interstitial is tried on each restart, and the count goes back to 1 only when an ad is
        // actually shown.
        int counter = PreferenceHelper.getInt(this, "CNT_CLICK_FR", 1);
        if (counter >= 7) {
            if (InterstitialAdManager.getInstance().showIfLoaded()) {
                PreferenceHelper.putInt(this, "CNT_CLICK_FR", 1);
            }
        } else {
            PreferenceHelper.putInt(this, "CNT_CLICK_FR", counter + 1);
        }

        // Score and position go back to zero, and the quiz views are hidden so the Start button is
        // the only way into the round.
        correctCount = 0;
        incorrectCount = 0;
        questionIndex = 0;

        questionView.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        timeCounterView.setVisibility(View.GONE);
        timeLabel.setVisibility(View.GONE);
        percentView.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);

        // A new list is made, so entries from the previous round are not shown in the answer list.
        resultEntryList = new ArrayList<ResultEntry>();
        timeCounterView.setText("10:00");
        finished = false;
        questionView.setText("");
        percentView.setText("");

        // The old timer is cancelled before it is replaced so that it cannot keep ticking unseen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // 10 000 + 5 000 ms gives a 15-second timer ticking every 500 ms, and the label reads
        // "00:15".
        long time = 10 * 1000 + 5000;
        timeCounterView.setText(String.format("00:%02d", time / 1000));

        countDownTimer = new GameCountdownTimer(this, time, 500);
    }

    /**
     * Lists every ResultEntry of the round in a full dialog, using ResultListAdapter. It also
     * hides the activity's banner ad, and it returns at once if the dialog is already open.
     */
    synchronized void showAnswerList() {
        try {

            if (answerListDialog != null && answerListDialog.isShowing()) {
                return;
            }

            AdView adView = (AdView) findViewById(R.id.adView);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

            answerListDialog = new Dialog(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
            answerListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.diaglog_game_result_answer, null,false);
            answerListDialog.setCanceledOnTouchOutside(false);
            answerListDialog.setContentView(view);

            resultReturnButton = (ImageButton) view.findViewById(R.id.btnReturn);
            ImageButton dialogRefreshButton = (ImageButton) view.findViewById(R.id.btnRefresh);

            TextView titleView = (TextView) view.findViewById(R.id.txtTitle);
            titleView.setText("Result");
            dialogRefreshButton.setVisibility(View.GONE);
            resultReturnButton.setOnClickListener(resultDialogListener);
            ListView listView = (ListView) view.findViewById(R.id.listanswer);

            ResultListAdapter adapter = new ResultListAdapter(this,
                    R.layout.answer_item_list, resultEntryList);

            listView.setAdapter(adapter);
            resultOkButton = (Button) answerListDialog
                    .findViewById(R.id.btn_OK);
            resultOkButton.setOnClickListener(resultDialogListener);
            answerListDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The four answer buttons share one path: score the stored slot text while the round is
     * running, and only reopen the score dialog once it has ended.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int flag = 0;
        switch (id) {
            case R.id.Answer_A:
                if (finished) {
                    showScoreDialog(activity, correctCount, incorrectCount);
                } else {
                    checkAnswer(correctFlag, choiceA, correctAnswer);
                }
                break;
            case R.id.Answer_B:
                if (finished) {
                    showScoreDialog(activity, correctCount, incorrectCount);
                } else {
                    checkAnswer(correctFlag, choiceB, correctAnswer);
                }
                break;
            case R.id.Answer_C:
                if (finished) {
                    showScoreDialog(activity, correctCount, incorrectCount);
                } else {
                    checkAnswer(correctFlag, choiceC, correctAnswer);
                }
                break;
            case R.id.Answer_D:
                if (finished) {
                    showScoreDialog(activity, correctCount, incorrectCount);
                } else {
                    checkAnswer(correctFlag, choiceD, correctAnswer);
                }
                break;

            // Toggles the done mark and writes 0 or 1 to the "practice" table for groupId.
            case R.id.btnIsDone:
                if (isDone) {
                    isDone = false;
                    flag = 0;
                    isDoneButton.setImageResource(R.drawable.incompleted);
                } else {
                    isDone = true;
                    flag = 1;
                    isDoneButton.setImageResource(R.drawable.completed);
                }
                DatabaseManager.getInstance().setFlagInTable("practice",
                        flag, groupId);
                break;

            case R.id.btnReturn:
                finish();
                break;

            case R.id.btnRefresh:
                restart();
                break;

            // Flips the question direction, updates the flag icon, and restarts the round so the
            // next question uses the new direction. Any exception here is swallowed.
            case R.id.btnTogleLanguage:
                boolean isSpanishQuestion = PreferenceHelper.getBoolean(this,
                        "pref_PREF_DISPLAY_IN_REVIEW", true);

                try {
                    String text = "";

                    if (isSpanishQuestion) {
                        PreferenceHelper.putBoolean(this,
                                "pref_PREF_DISPLAY_IN_REVIEW", false);

                        FlagIconHelper.setFlagIcon(languageButton, languagePreference);

                        String[] languageMinPrefix = getResources().getStringArray(R.array.languageAlias);
                        int index = 0;

                        // Finds the position of the language code in languageAlias. If it is not
                        // found, index ends at the array length and is moved back to the last
                        // entry before reading the Language array at the same position.
                        while (index < languageMinPrefix.length) {
                            if (languageMinPrefix[index].equals(languagePreference))
                                break;
                            else
                                index++;
                        }

                        if (index == languageMinPrefix.length) {
                            index -= 1;
                        }
                        String[] stringsLanguage = getResources()
                                .getStringArray(R.array.Language);
                        text = "Question is set to " + stringsLanguage[index];
                    } else {
                        PreferenceHelper.putBoolean(this,
                                "pref_PREF_DISPLAY_IN_REVIEW", true);
                        languageButton.setImageResource(R.drawable.flag_es);
                        text = "Question is set to English";
                    }

                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                    restart();
                } catch (Exception e) {
                }
                break;
            case R.id.btnTogleVoice:
                if (audioEnabled) {
                    audioEnabled = false;
                    voiceButton.setImageResource(R.drawable.voicemute);
                    PreferenceHelper.putBoolean(context, "PREF_AUDIO_ENABLE_IN_PRACTICE", false);
                } else {
                    audioEnabled = true;
                    voiceButton.setImageResource(R.drawable.voiceenable);
                    PreferenceHelper.putBoolean(context,"PREF_AUDIO_ENABLE_IN_PRACTICE", true);
                }
                break;
            // At least five questions are needed, because randomChoices must find four distinct
            // indices. With fewer, a toast is shown and the round does not start.
            case R.id.btn_start:
                refreshButton.setVisibility(View.VISIBLE);
                if (questions.size() <= 4) {
                    Toast.makeText(activity.getApplicationContext(),
                            "The items in bookmark should greater than 4, please add more",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                questionView.setVisibility(View.VISIBLE);
                percentView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                timeCounterView.setVisibility(View.VISIBLE);
                timeLabel.setVisibility(View.VISIBLE);
                percentView.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);

                // questionIndex is 0 here, since restart() has reset it.
                showQuestion(this.questionIndex);

                finished = false;
                countDownTimer.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from firing after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // The menu's reset item does the same as the refresh button.
        if (id == R.id.reset) {
            restart();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
