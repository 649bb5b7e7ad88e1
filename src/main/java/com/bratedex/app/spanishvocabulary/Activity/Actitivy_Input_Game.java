/*
 * Runs a typed-answer vocabulary quiz over one group of ten words or over the bookmarked words.
 * onCreate opens a cursor on the vocabulary table, and resetQuiz puts the screen in its waiting
 * state. The start button reveals the question controls and shows the first row's text from the
 * language column. Each check compares the typed text with that row's es column, records a
 * ResultEntry and moves the cursor on. The cursor position, answerIndex, the counters and the
 * finished flag are shared by the check, hint and result paths, so the cursor must sit on the row
 * at answerIndex while a round runs; once every row is answered, checks and hints open the score
 * dialog instead.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import app.vocab.ads.KeyboardAwareAdActivity;
import app.vocab.list.ResultListAdapter;
import app.vocab.model.ResultEntry;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;

public class Actitivy_Input_Game extends KeyboardAwareAdActivity implements View.OnClickListener {
    Button answerOkButton;
    Activity activity;
    /**
     * One ResultEntry per checked answer in the current round; resetQuiz replaces it with a new
     * list, and the answer dialog's list adapter reads it.
     */
    ArrayList<ResultEntry> answers;
    Button checkAnswerButton;
    Context context;
    /**
     * Set by the start button and by checkAnswer each time the question on screen changes.
     */
    String currentQuestion = "";
    /**
     * Rows ordered by _id with columns _id, es, the language-preference column, flag and data,
     * read by index 0 to 4 throughout; closed in onDestroy.
     */
    Cursor cursor;
    private SQLiteDatabase database;
    Dialog answerDialog;
    Button detailButton;
    ImageButton doneButton;
    ImageButton editNoteButton;
    ImageButton favoriteButton;
    /**
     * Group number from the launching intent; 0 or less selects the bookmarked words and hides the
     * done button.
     */
    int groupId;
    Activity hostActivity;
    EditText inputText;
    ImageButton languageToggleButton;
    String language = "";
    TextView questionText;
    Button resultOkButton;
    TextView percentText;
    TextView labelText;
    Dialog resultDialog = null;
    Button hintTextButton;
    Button hintVoiceButton;
    Button startButton;
    ImageButton returnButton;
    ImageButton refreshButton;
    /**
     * Set once answerIndex reaches the row count; only the start button clears it, not resetQuiz.
     */
    private boolean finished = false;
    /**
     * Zero-based index of the question being answered, which is also the number of questions
     * answered so far.
     */
    private int answerIndex = 0;
    /**
     * Mirrors the practice flag written for groupId and picks the completed or incompleted icon.
     */
    boolean markedDone = false;
    private int correctCount = 0;
    private int incorrectCount = 0;
    ImageButton resultCloseButton;
    TextView titleText;
    String themePreference;

    /**
     * Removes at most one trailing c, so "hola.." becomes "hola." and an empty string comes back
     * unchanged.
     */
    private String stripTrailingChar(String input, char c) {
        return (input.length() <= 0 || input.charAt(input.length() - 1) != c) ? input : input.substring(0, input.length() - 1);
    }

    /**
     * Returns the screen to its pre-start state, with only the start button and an empty question
     * view showing, and clears the counters and recorded answers; any exception is swallowed.
     */
    private void resetQuiz() {
        try {
            this.refreshButton.setVisibility(View.GONE);
            // CNT_CLICK_FR counts resets starting from 1. From the seventh reset on, the
            // interstitial is offered, and the counter goes back to 1 only when showIfLoaded
            // reports that it was shown, so an ad that is not loaded is tried again on the next
            // reset.
            int count = PreferenceHelper.getInt(this, "CNT_CLICK_FR", 1);
            if (count >= 7) {
                if (InterstitialAdManager.getInstance().showIfLoaded()) {
                    PreferenceHelper.putInt(this, "CNT_CLICK_FR", 1);
                }
            } else {
                PreferenceHelper.putInt(this, "CNT_CLICK_FR", count + 1);
            }
            this.answers = new ArrayList<>();
            this.questionText.setVisibility(View.VISIBLE);
            this.questionText.setText("");
            this.percentText.setVisibility(View.GONE);
            this.percentText.setText("");
            this.checkAnswerButton.setVisibility(View.GONE);
            this.hintTextButton.setVisibility(View.GONE);
            this.hintVoiceButton.setVisibility(View.GONE);
            this.inputText.setVisibility(View.GONE);
            this.labelText.setVisibility(View.GONE);
            this.inputText.setText("");
            this.inputText.setHint("");
            this.startButton.setVisibility(View.VISIBLE);
            // The start button reads the question from the current row, so the cursor must be on
            // the first row before it is pressed.
            this.cursor.moveToFirst();
            this.answerIndex = 0;
            this.correctCount = 0;
            this.incorrectCount = 0;
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh untitled score dialog only when none is showing, so repeated taps after the
     * round cannot stack dialogs; touches outside do not close it, and both of its buttons go to
     * resultListener.
     */
    public synchronized void showResultDialog(Activity activity, int correct, int incorrect) {
        try {
            if (this.resultDialog == null || !this.resultDialog.isShowing()) {
                this.resultDialog = new Dialog(activity);
                this.resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View content = inflater.inflate(R.layout.diaglog_show_result, null, false);
                this.resultDialog.setCanceledOnTouchOutside(false);
                this.resultDialog.setContentView(content);
                TextView number_correct = (TextView) content.findViewById(R.id.tv_number_correct);
                TextView number_incorrect = (TextView) content.findViewById(R.id.tv_number_incorrect);
                // Appending "" turns the ints into text; passing an int straight to setText would
                // be read as a string resource id.
                number_correct.setText(correct + "");
                number_incorrect.setText(incorrect + "");
                this.detailButton = (Button) this.resultDialog.findViewById(R.id.btn_detail);
                this.detailButton.setOnClickListener(this.resultListener);
                this.resultOkButton = (Button) this.resultDialog.findViewById(R.id.btn_OK);
                this.resultOkButton.setOnClickListener(this.resultListener);
                this.resultDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades the typed text against the current row. It then either moves to the next row or, on
     * the last row, marks the round finished; once finished, the call only opens the score dialog.
     */
    void checkAnswer() {
        // During a round, blank or whitespace-only input is rejected before anything is counted or
        // the keyboard is hidden. After it, the input was cleared and check shows the result.
        if (!this.finished && this.inputText.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Please input your answer!", Toast.LENGTH_SHORT).show();
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        try {
            if (!this.finished) {
                // Both sides are lowercased, have runs of whitespace and Unicode space separators
                // collapsed to one space, and lose one trailing period; for example, " Buenos
                // Días. " becomes "buenos días". The typed text is also trimmed; the stored answer
                // is not.
                String input = stripTrailingChar(this.inputText.getText().toString().trim().toLowerCase().replaceAll("[\\p{Zs}\\s]+", " "), '.');
                String correctAnswer = stripTrailingChar(this.cursor.getString(1).toLowerCase().replaceAll("[\\p{Zs}\\s]+", " "), '.');
                // Column 3 is the bookmark flag, which is carried into the entry for the answer
                // list.
                boolean isBookmarked = this.cursor.getInt(3) == 1;
                ResultEntry answer = null;
                if (correctAnswer.equals(input)) {
                    this.percentText.setBackgroundColor(Color.GREEN);
                    this.correctCount++;
                    // The entry keeps the raw typed text, not the normalized form used for the
                    // comparison.
                    answer = new ResultEntry(isBookmarked, true, correctAnswer, this.inputText.getText().toString());
                } else {
                    this.percentText.setBackgroundColor(Color.RED);
                    this.incorrectCount++;
                    answer = new ResultEntry(isBookmarked, false, correctAnswer, this.inputText.getText().toString());
                }
                // currentQuestion holds the column 2 text shown as the question.
                answer.setQuestion(this.currentQuestion);
                this.answers.add(answer);
                // Shows correct/answered/percentage. For example, 3 right out of 4 answered gives
                // "3/4/75.00%"; answerIndex + 1 counts the answer just graded.
                this.percentText.setText(this.correctCount + "/" + (this.answerIndex + 1) + "/" + String.format("%.2f", Float.valueOf((this.correctCount * 100.0f) / (this.answerIndex + 1))) + "%");
                this.answerIndex++;
                // After the last row nothing moves the cursor, so it stays on that row.
                if (this.answerIndex == this.cursor.getCount()) {
                    this.finished = true;
                    // pref_number_click counts finished rounds and wraps from 7 back to 0; this
                    // method only writes it.
                    int n_click = PreferenceHelper.getInt(getApplicationContext(), "pref_number_click", 0) + 1;
                    if (n_click >= 7) {
                        n_click = 0;
                    }
                    PreferenceHelper.putInt(getApplicationContext(), "pref_number_click", n_click);
                } else {
                    // Moving by absolute position keeps the cursor in step with answerIndex, even
                    // if a text hint moved it.
                    this.cursor.moveToPosition(this.answerIndex);
                    this.questionText.setText(this.cursor.getString(2));
                    this.currentQuestion = this.cursor.getString(2);
                }
                this.inputText.setText("");
                this.inputText.setHint("");
            } else {
                showResultDialog(this.activity, this.correctCount, this.incorrectCount);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lists every recorded answer in a dialog through ResultListAdapter, after hiding the banner
     * ad. Only one instance is built while one is showing, the dialog's refresh button is hidden,
     * and both its close and OK buttons go to returnListener.
     */
    synchronized void showAnswerDialog() {
        try {
            if (this.answerDialog == null || !this.answerDialog.isShowing()) {
                // findViewById searches the activity layout, where the banner sits, not the
                // dialog.
                AdView mAdView = (AdView) findViewById(R.id.adView);
                if (mAdView != null) {
                    mAdView.setVisibility(View.GONE);
                }
                this.answerDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                this.answerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View content = inflater.inflate(R.layout.diaglog_game_result_answer, null, false);
                this.answerDialog.setCanceledOnTouchOutside(false);
                this.answerDialog.setContentView(content);
                this.resultCloseButton = (ImageButton) content.findViewById(R.id.btnReturn);
                ImageButton resultRefreshButton = (ImageButton) content.findViewById(R.id.btnRefresh);
                ((TextView) content.findViewById(R.id.txtTitle)).setText("Result");
                resultRefreshButton.setVisibility(View.GONE);
                this.resultCloseButton.setOnClickListener(this.returnListener);
                ListView listView = (ListView) content.findViewById(R.id.listanswer);
                listView.setAdapter(new ResultListAdapter(this, R.layout.answer_item_list, this.answers));
                this.answerOkButton = (Button) this.answerDialog.findViewById(R.id.btn_OK);
                this.answerOkButton.setOnClickListener(this.returnListener);
                this.answerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes the activity, and the reset menu item behaves like the refresh
        // button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.reset:
                resetQuiz();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        int done = 0;
        switch (v.getId()) {
            // Toggles the done state and writes 1 or 0 to the practice table for groupId right
            // away.
            case R.id.btnIsDone:
                if (!this.markedDone) {
                    this.markedDone = true;
                    done = 1;
                    this.doneButton.setImageResource(R.drawable.completed);
                } else {
                    this.markedDone = false;
                    done = 0;
                    this.doneButton.setImageResource(R.drawable.incompleted);
                }
                DatabaseManager.getInstance().setFlagInTable("practice", done, this.groupId);
                return;
            case R.id.btnReturn:
                finish();
                return;
            case R.id.btnRefresh:
                resetQuiz();
                return;
            case R.id.btnstart:
                // The refresh button is shown before the empty check, so it stays visible even
                // when there are no rows to start.
                this.refreshButton.setVisibility(View.VISIBLE);
                try {
                    // An empty cursor means no matching or bookmarked rows, so the round does not
                    // start.
                    if (this.cursor.getCount() <= 0) {
                        Toast.makeText(this.activity, "Please bookmark the pharse, there is no phase items in bookmark!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    this.questionText.setVisibility(View.VISIBLE);
                    this.percentText.setVisibility(View.VISIBLE);
                    this.checkAnswerButton.setVisibility(View.VISIBLE);
                    this.hintTextButton.setVisibility(View.VISIBLE);
                    this.hintVoiceButton.setVisibility(View.VISIBLE);
                    this.inputText.setVisibility(View.VISIBLE);
                    this.labelText.setVisibility(View.VISIBLE);
                    this.startButton.setVisibility(View.GONE);
                    // Relies on resetQuiz having moved the cursor to the first row.
                    this.questionText.setText(this.cursor.getString(2));
                    this.currentQuestion = this.cursor.getString(2);
                    // This is the only place finished is cleared, which lets a new round begin
                    // after resetQuiz.
                    this.finished = false;
                    return;
                } catch (Exception ex) {
                    return;
                }
            case R.id.btn_check_answer:
                checkAnswer();
                return;
            case R.id.btn_hint_text:
                try {
                    if (!this.finished) {
                        // Moves back to answerIndex before reading, so the toast shows the
                        // expected es text for the question on screen.
                        this.cursor.moveToPosition(this.answerIndex);
                        Toast.makeText(this, this.cursor.getString(1), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        showResultDialog(this.activity, this.correctCount, this.incorrectCount);
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case R.id.btn_hint_voice:
                if (!this.finished) {
                    try {
                        MyJNIService.getInstance();
                        // Column 4 holds a blob that passes through MyJNIService.PlayBuffer before
                        // playback. Error is caught as well as Exception, so any throwable from
                        // decoding or playback ends the tap quietly.
                        byte[] audio = MyJNIService.PlayBuffer(this.cursor.getBlob(4));
                        AudioPlayer.getInstance().playBytes(audio, this.hostActivity, null);
                        return;
                    } catch (Error error) {
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                // After the round, the voice button opens the score dialog and also marks the
                // group done in the practice table, which the text hint does not.
                showResultDialog(this.activity, this.correctCount, this.incorrectCount);
                this.markedDone = true;
                this.doneButton.setImageResource(R.drawable.completed);
                DatabaseManager.getInstance().setFlagInTable("practice", 1, this.groupId);
                return;
            default:
                return;
        }
    }

    /**
     * Both listeners are created with this activity when the instance is built, and they are
     * attached to the buttons of the answer and score dialogs.
     */
    View.OnClickListener returnListener = new DialogDismissListener(this);
    View.OnClickListener resultListener = new DialogButtonListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int layoutId;
        super.onCreate(savedInstanceState);
        // Theme "2" picks the dark theme and its matching layout; setTheme must run before
        // setContentView for the theme to apply.
        this.themePreference = PreferenceManager.getDefaultSharedPreferences(this).getString("theme_preference_updated", "1");
        if (this.themePreference.equals("2")) {
            setTheme(R.style.AppThemeDark);
            layoutId = R.layout.theme_dark_activity_game_input_test;
        } else {
            setTheme(R.style.AppTheme);
            layoutId = R.layout.activity_game_input_test;
        }
        setContentView(layoutId);
        this.doneButton = (ImageButton) findViewById(R.id.btnIsDone);
        this.doneButton.setVisibility(View.VISIBLE);
        this.doneButton.setOnClickListener(this);
        // The extras must carry the group and flag ints read below.
        Bundle extras = getIntent().getExtras();
        this.context = this;
        this.hostActivity = this;
        registerLayoutListener();
        this.editNoteButton = (ImageButton) findViewById(R.id.btnEditNote);
        this.favoriteButton = (ImageButton) findViewById(R.id.btnFavorite);
        this.languageToggleButton = (ImageButton) findViewById(R.id.btnTogleLanguage);
        this.titleText = (TextView) findViewById(R.id.txtTitle);
        this.returnButton = (ImageButton) findViewById(R.id.btnReturn);
        this.refreshButton = (ImageButton) findViewById(R.id.btnRefresh);
        this.editNoteButton.setVisibility(View.GONE);
        this.favoriteButton.setVisibility(View.GONE);
        this.languageToggleButton.setVisibility(View.GONE);
        this.returnButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        // The language preference, "es" by default, is spliced into the query as the column name
        // for the question text.
        this.language = PreferenceManager.getDefaultSharedPreferences(this).getString("language_preference", "es");
        this.activity = this;
        this.questionText = (TextView) findViewById(R.id.questionContentTextView);
        this.percentText = (TextView) findViewById(R.id.text_percent);
        this.labelText = (TextView) findViewById(R.id.labelquestion);
        this.checkAnswerButton = (Button) findViewById(R.id.btn_check_answer);
        this.hintTextButton = (Button) findViewById(R.id.btn_hint_text);
        this.hintVoiceButton = (Button) findViewById(R.id.btn_hint_voice);
        this.startButton = (Button) findViewById(R.id.btnstart);
        this.inputText = (EditText) findViewById(R.id.inputtext);
        this.groupId = extras.getInt("group");
        int flag = extras.getInt("flag");
        // A flag of 0 starts the done button as incompleted; any other value starts it as
        // completed.
        if (flag == 0) {
            this.markedDone = false;
            this.doneButton.setImageResource(R.drawable.incompleted);
        } else {
            this.markedDone = true;
            this.doneButton.setImageResource(R.drawable.completed);
        }
        this.questionText.setOnTouchListener(new GameTouchListener(this));
        try {
            this.database = DatabaseManager.getInstance().getDatabase();
            String query = "";
            // Each group covers ten ids; a group of 0 or less means the bookmarked words
            int startId = ((this.groupId - 1) * 10) + 1;
            int endId = startId + 10;
            endId--;
            if (this.groupId > 0) {
                query = "SELECT _id, es, " + this.language + ", flag ,data FROM " + "vocabulary" + " where  (_id >= " + startId + ") AND  (_id <= " + endId + ") ORDER by _id ASC";
            } else {
                this.doneButton.setVisibility(View.GONE);
                // Bookmark mode uses every row whose flag is 1.
                query = "SELECT _id, es, " + this.language + ", flag ,data FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";
            }
            this.cursor = this.database.rawQuery(query, null);
            this.inputText.setOnEditorActionListener(new InputEditorActionListener(this));
            getResources().getStringArray(R.array.category);
            if (this.groupId > 0) {
                this.titleText.setText("Vocabulary " + startId + " to " + endId);
            } else {
                this.titleText.setText("Bookmark");
            }
            this.checkAnswerButton.setOnClickListener(this);
            this.startButton.setOnClickListener(this);
            this.hintTextButton.setOnClickListener(this);
            this.hintVoiceButton.setOnClickListener(this);
            // Called last, so every view and the cursor it touches are already assigned.
            resetQuiz();
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closes the cursor once and drops the reference; the null check covers a query that
            // failed in onCreate.
            if (this.cursor != null && !this.cursor.isClosed()) {
                this.cursor.close();
                this.cursor = null;
            }
        } catch (Exception e) {
        }
    }
}
