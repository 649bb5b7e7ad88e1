/*
 * Drills one vocabulary word at a time: the translation is shown as the question, and the user
 * rebuilds the Spanish word by tapping shuffled letter tiles. onCreate picks a query from the
 * intent extras and the display-type preference, and keeps the resulting cursor open for the life
 * of the screen. It then runs loadWord, resetQuestion and updateIcons in that order, and the
 * previous and next buttons repeat that sequence after moving the cursor. Tile taps go through
 * onClick, which appends to selectedViews and, once the whole word is tapped, moves the
 * ReviewStage through five passes, hinted for the first three. Bookmark and remember marks are
 * read from and written to the vocabulary table directly.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.vocab.ads.BaseAdActivity;
import lib.core.app.vocab.answers.Letter;
import lib.core.app.vocab.answers.LetterView;
import app.vocab.callback.AudioPlaybackCallback;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the click listener for every button and for each letter tile, so onClick
 * tells them apart by view id; the tiles get no id here and fall to the default branch.
 */
public class ActivityRememberWord extends BaseAdActivity implements View.OnClickListener {
    LinearLayout wrapLayout;
    ImageView returnButton;
    ImageView refreshButton;
    ImageView rememberButton;
    ImageView favoriteButton;
    ImageView bookmarkIcon;
    ImageView rememberIcon;
    ImageView audioButton;

    TextView questionView;
    TextView answerView;
    ImageView backButton;
    ImageView helpButton;


    Button nextButton;
    Button previousButton;

    /**
     * Set to this in onCreate and used for toasts, the empty-list dialog, preference reads and as
     * the Activity handed to AudioPlayer.
     */
    Context context;

    String spanishWord = "Hello";
    int wordId;
    String translation = "";

    /**
     * One Letter per character of the current word, each keeping its index in the word;
     * resetQuestion shuffles this list, and the kept index is how highlightNextLetter still finds
     * the letter that comes next.
     */
    ArrayList<Letter> letters;
    /**
     * One entry per tile made by buildLetterButtons, cleared on each rebuild; a tile's available
     * flag goes false once it is tapped into the answer and back to true when the back button
     * removes it.
     */
    List<LetterView> letterViews = new ArrayList<>();
    /**
     * Tapped tiles in tap order; getAnswerText joins their text, and the back button pops the last
     * one.
     */
    List<View> selectedViews = new ArrayList<>();
    ArrayList<LinearLayout> rows = new ArrayList<>();
    /**
     * Number of tiles tapped in the current attempt. It is compared with letters.size() to decide
     * when an attempt is complete, and its value is the word index of the letter the hint looks
     * for next.
     */
    int selectedCount = 0;

    // Review stage of the current word
    ReviewStage stage = ReviewStage.FIRST_TIME;
    /**
     * Five passes through the same word. The default branch of onClick moves from one constant to
     * the next; FIFTH_TIME has no successor, so a finished fifth pass leaves the stage there.
     */
    enum ReviewStage {
        FIRST_TIME,
        SECOND_TIME,
        THIRD_TIME,
        FOUR_TIME,
        FIFTH_TIME
    }

    // Whether the next letter is highlighted as a hint
    boolean hintEnabled = true;


    /**
     * Rows of the list being studied, opened in onCreate and closed in onDestroy. Its position is
     * the current word, and loadWord and updateIcons read the row it points at.
     */
    Cursor cursor = null;

    /**
     * Row to start from, taken from LISTPOSITION for request sources 1, 3 and 4; onCreate steps
     * the cursor forward this many times.
     */
    int listPosition = 0;
    int verbId ;
    /**
     * Name of the cursor column holding the translation, from language_preference, with "es" when
     * the preference is unset.
     */
    String language;
    String groupLetter = "";
    /**
     * Which screen opened this one; onCreate switches on 1 (bookmarks), 2 (one search hit), 3 (a
     * group) and 4 (a block of ten ids) to build its query.
     */
    int requestFrom = 0;
    int groupId = 0;

    UtteranceProgressListener speechListener = new TtsProgressListener(this);
    /**
     * Holds this activity; it is handed to AudioPlayer on each play and also called directly when
     * playing fails.
     */
    final AudioPlaybackCallback playbackCallback = new ResetAudioIconCallback(this);

    /**
     * Converts density-independent pixels to pixels, rounding half up: 40 dp at density 2.0 gives
     * 80.5, cast to 80.
     */
    int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Each char becomes its own Letter tagged with its index, so "casa" gives c/0, a/1, s/2, a/3;
     * repeated letters stay separate entries with different indexes.
     */
    ArrayList<Letter> splitWord(String word) {
        ArrayList<Letter> wordLetters = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            wordLetters.add(new Letter("" + c, i));
        }
        return wordLetters;
    }

    /**
     * Lays the tiles out in rows of calculateColumns() tiles, adding each row both to wrapLayout
     * and to the rows field. Tiles are read from the letters field in order, and the inner loop
     * stops once every letter has a tile, so the last row may be short. Example: 7 letters with 5
     * columns gives ceil(7 / 5.0) = 2 rows, holding 5 and 2 tiles.
     */
    void buildLetterButtons(ArrayList<Letter> wordLetters) {
        letterViews.clear();

        int lettersAdded = 0;
        int count = wordLetters.size();

        // Calculate how many rows are needed: count / columns
        int columns = calculateColumns();
        // Multiplying by 1.0 forces floating division, so ceil sees 1.4 rather than 1 for 7
        // letters in 5 columns.
        int rows = (int) Math.ceil(count / (columns * 1.0));

        // for loop to create the rows
        for (int i = 0; i < rows; i++) {
            // For each row, create a list of letters
            LinearLayout linearLayout = new LinearLayout(this);

            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayoutParam.gravity = Gravity.CENTER;
            wrapLayout.addView(linearLayout, linearLayoutParam);

            this.rows.add(linearLayout);

            for (int j = 0; j < columns; j++) {
                // For each rows, create X Columns
                TextView button = new TextView(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
                // The margins are raw pixels, unlike the 40 dp size above.
                layoutParams.setMargins(10, 10, 10, 10);
                button.setLayoutParams(layoutParams);

                // Set content for each cell
                button.setText(letters.get(lettersAdded).getLetter());

                // Decorate button with background, color, gravity
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                button.setAllCaps(true);
                button.setTextSize(20);


                // setOnClickListener below makes a view clickable again, so after the build every
                // tile can be tapped; when the hint is on, highlightNextLetter then switches off
                // every tile but the hinted one.
                button.setClickable(false);

                button.setBackgroundResource(R.drawable.backgroundcurves);

                // Add created button to row list
                linearLayout.addView(button, 0);
                button.setOnClickListener(this);
                // The LetterView starts available; letterViews follows the order of letters, not
                // the on-screen order.
                letterViews.add(new LetterView(button, true));

                lettersAdded++;
                if (lettersAdded == letters.size()) {
                    break;
                }
            }
        }
    }

    /**
     * Shows previous and next only where a move in that direction exists, then sets the star and
     * remember icons for the row under the cursor. With one row both buttons hide; with three
     * rows, position 0 shows only next and position 2 only previous. It also sets wordId, which
     * the bookmark, remember and audio handlers use, so it has to run after every cursor move.
     */
    void updateIcons() {
        if (cursor != null) {
            if (cursor.getCount() == 1) {
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                // Last word
                if (cursor.getPosition() == (cursor.getCount() - 1)) {
                    nextButton.setVisibility(View.GONE);
                }
                // First word
                if (cursor.getPosition() == 0) {
                    previousButton.setVisibility(View.GONE);
                }
            }

            wordId = cursor.getInt(cursor.getColumnIndex("_id"));
            // The marks come from the database: the activity cursor is not re-read after
            // setFlag and setRemembered.
            Cursor marks = DatabaseManager.getInstance().getDatabase().rawQuery(
                    "SELECT flag, isremember FROM vocabulary WHERE _id = ?", new String[]{String.valueOf(wordId)});
            marks.moveToFirst();
            int favorite = marks.getInt(0);
            int remember = marks.getInt(1);
            marks.close();

            if (favorite == 1) {
                bookmarkIcon.setImageResource(R.drawable.ic_star_black_38dp);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_star_border_black_38dp);
            }

            if (remember == 1) {
                rememberIcon.setImageResource(R.drawable.ic_rememberd);
            } else {
                rememberIcon.setImageResource(R.drawable.ic_not_remember);
            }
        }
    }

    /**
     * Joins the text of the tapped tiles in tap order; an empty selection gives an empty string.
     */
    String getAnswerText() {
        String answer = "";
        for (View view : selectedViews) {
            answer += ((TextView) view).getText().toString();
        }
        return answer;
    }

    /**
     * Converts the screen width to dp, keeps 20 dp aside and allows 60 dp per tile. Example: a
     * width of 360 dp gives (360 - 20) / 60 = 5.67, cast to 5 columns.
     */
    int calculateColumns() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = getResources().getDisplayMetrics().density;
        float dpHeight = metrics.heightPixels / density;
        float dpWidth = metrics.widthPixels / density;

        double buttonWidth = 60;

        return (int) (Math.floor(dpWidth - 20) / buttonWidth);
    }

    /**
     * Reads the stored flag for wordId, then writes the opposite through setFlag and sets the star
     * to match, so the toggle follows the database value rather than what the icon showed.
     */
    void toggleBookmark() {
        String query = "SELECT flag FROM vocabulary where _id = " + wordId;
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(query, null);

        int flag = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            flag = cursor.getInt(cursor.getColumnIndex("flag"));
        }
        cursor.close();

        if (flag == 1) {
            // Remove from Bookmark
            bookmarkIcon.setImageResource(R.drawable.ic_star_border_black_38dp);
            DatabaseManager.getInstance().setFlag(wordId, false);
        } else {
            // Add to Bookmark
            bookmarkIcon.setImageResource(R.drawable.ic_star_black_38dp);
            DatabaseManager.getInstance().setFlag(wordId, true);
        }
    }

    void refreshWord() {
        // Just reset the word and question
        // Don't load next word
        // The word starts again at pass 1, which is hinted.
        hintEnabled = true;
        resetQuestion();
    }

    /**
     * Same read-then-flip steps as toggleBookmark, on the isremember column through setRemembered;
     * updateIcons reads the same column to pick this icon.
     */
    void toggleRemember() {
        String query = "SELECT isremember FROM vocabulary where _id = " + wordId;
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(query, null);

        int isremember = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            isremember = cursor.getInt(cursor.getColumnIndex("isremember"));
        }
        cursor.close();

        if (isremember == 1) {
            // Remove from Remember
            rememberIcon.setImageResource(R.drawable.ic_not_remember);
            DatabaseManager.getInstance().setRemembered(wordId, false);
        } else {
            // Add to Remember
            rememberIcon.setImageResource(R.drawable.ic_rememberd);
            DatabaseManager.getInstance().setRemembered(wordId, true);
        }
    }

    /**
     * Starts a fresh attempt on the current word: it clears the answer, removes the old rows from
     * wrapLayout and builds new tiles from the shuffled letters. It leaves hintEnabled as it is,
     * so callers set that first, and the stage switch in onClick sets the new stage after calling
     * it.
     */
    void resetQuestion() {
        // Set question text
        questionView.setText(translation);

        stage = ReviewStage.FIRST_TIME;

        // Reset Selected Answers
        selectedViews.clear();
        answerView.setText("");
        selectedCount = 0;

        // Reset Layout
        wrapLayout.removeAllViews();

        // Words of one or two letters are not shuffled and keep the order splitWord gave them.
        if (letters.size() > 2) {
            // Shuffle letters before display
            Collections.shuffle(letters);
        }
        // Build Letter Buttons
        buildLetterButtons(letters);

        // Reset All Letter Views
        for (LetterView l : letterViews) {
            l.setAvailable(true);
        }

        // Highlight First item
        highlightNextLetter();
    }

    /**
     * Finds the letter whose original index equals selectedCount, then walks the available tiles.
     * The first tile showing that letter, compared without case, gets the highlight background and
     * is made clickable; every available tile with another letter gets the plain background and is
     * made unclickable, and tapped tiles are not touched. Example: for "casa" after tapping c,
     * selectedCount is 1, the target is a, and only the first a tile found is highlighted while
     * the second is left as it was.
     */
    void highlightNextLetter() {
        // With the hint off the tiles keep the clickable state they got when built, so in passes
        // four and five any tile can be tapped.
        if (!hintEnabled) return;

        boolean hightlighted = false;
        String nextLetter = "";

        for (int i = 0; i < letters.size(); i++) {

            // Find when number of selected items came to letter index
            if (letters.get(i).getPosition() == selectedCount) {
                nextLetter = letters.get(i).getLetter();
                break;
            }
        }

        // Go through all letter buttons to find the next letter needed
        for (LetterView lv : letterViews) {
            // Only letter views that are not selected yet
            if (lv.isAvailable()) {
                String letter = ((TextView) lv.getView()).getText().toString();

                if (letter.toLowerCase().equals(nextLetter.toLowerCase())) {
                    if (!hightlighted) {
                        lv.getView().setBackgroundResource(R.drawable.backgroundcurves_highlighter);
                        lv.getView().setClickable(true);
                        hightlighted = true;
                    }
                } else {
                    lv.getView().setBackgroundResource(R.drawable.backgroundcurves);

                    lv.getView().setClickable(false);
                }
            }
        }
    }

    /**
     * Reads the Spanish word and its translation from the row under the cursor and rebuilds
     * letters, so it has to run before resetQuestion, which makes the tiles from that list.
     */
    void loadWord() {
        spanishWord = cursor.getString(cursor.getColumnIndex("es"));

        // Load letters from word
        letters = splitWord(spanishWord);

        translation = cursor.getString(cursor.getColumnIndex(language));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnrefresh:
                refreshWord();
                break;
            case R.id.remember:
                toggleRemember();
                break;
            case R.id.bookmark:
                toggleBookmark();
                break;
            case R.id.btn_help:
                // Shows the whole word in the middle of the screen; the stage and the answer do
                // not change.
                Toast toast = Toast.makeText(context, "" + spanishWord, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case R.id.btn_back:
                // Undoes only the most recent tap. It restores that tile's plain background,
                // clickability and availability, so the hint can highlight it again, and keeps
                // selectedCount equal to selectedViews.size().
                if (selectedViews.size() > 0) {
                    answerView.setTextColor(Color.BLACK);

                    selectedViews.get(selectedViews.size() - 1).setBackgroundResource(R.drawable.backgroundcurves);
                    selectedViews.get(selectedViews.size() - 1).setClickable(true);
                    for (LetterView l : letterViews) {
                        if (l.getView() == selectedViews.get(selectedViews.size() - 1)) l.setAvailable(true);
                    }
                    selectedViews.remove(selectedViews.size() - 1);
                    answerView.setText(getAnswerText());
                    selectedCount--;
                    highlightNextLetter();
                }
                break;
            case R.id.btn_previous:
                if (cursor != null) {
                    // Stops at the first row. The hint reset, load, rebuild and icon update that
                    // follow restart the new word at pass one.
                    if (cursor.getPosition() > 0) {
                        cursor.moveToPrevious();

                        // Reset Hint
                        hintEnabled = true;
                        // Reset text color of answer
                        answerView.setTextColor(Color.BLACK);

                        loadWord();
                        resetQuestion();
                        updateIcons();
                    }
                }
                break;
            case R.id.btn_next:
                if (cursor != null) {
                    // Stops at the last row, with the same restart at pass one as the previous
                    // button.
                    if (cursor.getPosition() < (cursor.getCount() - 1)) {
                        cursor.moveToNext();

                        loadWord();
                        // Reset Hint
                        hintEnabled = true;
                        // Reset text color of answer
                        answerView.setTextColor(Color.BLACK);
                        resetQuestion();
                        updateIcons();
                    }
                }
                break;
            case R.id.btnReturn:
                // Closing the screen leads to onDestroy, which closes the word cursor.
                finish();
                break;
            case R.id.audio:
                try {
                    byte[] raw_data = null;
                    // The blob goes through MyJNIService before playback. Any exception is printed
                    // and the icon put back, so a failed play leaves the activity running.
                    String query = "SELECT data FROM vocabulary where _id = " + wordId;
                    Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(query, null);
                    if (cursor != null) {
                        // The playing icon is set before the blob is read, which is why the catch
                        // below has to put the icon back.
                        audioButton.setImageResource(R.drawable.audio_playing);
                        cursor.moveToFirst();
                        raw_data = cursor.getBlob(cursor.getColumnIndex("data"));
                        // Closed once the blob is read, so a failed decode leaves no cursor open.
                        cursor.close();
                        byte[] decoded_data = MyJNIService.getInstance().PlayBuffer(raw_data);
                        AudioPlayer.getInstance().playBytes(decoded_data, (Activity) context, playbackCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing plays, so the icon goes back as when a clip ends.
                    playbackCallback.onPlaybackStopped();
                }
                break;
            default:
                // Finds the LetterView behind the tapped view; a view that is not a tile changes
                // nothing here, but the finish check below still runs.
                for (LetterView letterView : letterViews) {
                    if (v.equals(letterView.getView())) {

                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
                        // Theme value "1" gives the white tile look; any other value gives the
                        // dark-theme look.
                        String themePreference = sp.getString("theme_preference_updated", "1");
                        String themeLight = "1";

                        if (themePreference.equals(themeLight)) {
                            letterView.getView().setBackgroundResource(R.drawable.backgroundcurves_white);
                            ((TextView) letterView.getView()).setTextColor(getResources().getColor(R.color.white));
                        } else {
                            letterView.getView().setBackgroundResource(R.drawable.dark_theme_backgroundcurves_background);
                            ((TextView) letterView.getView()).setTextColor(getResources().getColor(R.color.background_color_theme_dark));
                        }
                        // The tile leaves play until the back button restores it, and
                        // highlightNextLetter then moves the hint on to the following letter.
                        letterView.getView().setClickable(false);
                        letterView.setAvailable(false);

                        selectedViews.add(letterView.getView());
                        answerView.setText(getAnswerText());
                        selectedCount++;
                        highlightNextLetter();

                        break;
                    }
                }
                // Check for finished
                // resetQuestion() sets the stage back to FIRST_TIME, so the next stage is set after it
                if (selectedCount == letters.size()) {
                    Toast result;
                    // Passes one to three do not compare the answer, since reaching the letter
                    // count is enough. Passes four and five compare the tapped text with the word,
                    // ignoring case and outer spaces; a wrong answer keeps the stage and turns the
                    // answer red, and the back button can then undo taps to correct it.
                    switch (stage) {
                        case FIRST_TIME:
                            // Keep the hint on
                            hintEnabled = true;
                            result = Toast.makeText(context, "Excellent! try one more time (2/5)!", Toast.LENGTH_SHORT);
                            result.setGravity(Gravity.CENTER, 0, 0);
                            result.show();

                            resetQuestion();
                            stage = ReviewStage.SECOND_TIME;

                            break;
                        case SECOND_TIME:
                            // Keep the hint on
                            hintEnabled = true;
                            result = Toast.makeText(context, "Great! You are goting to remember the word, try one more time (3/5)!", Toast.LENGTH_SHORT);
                            result.setGravity(Gravity.CENTER, 0, 0);
                            result.show();
                            resetQuestion();
                            stage = ReviewStage.THIRD_TIME;
                            break;
                        case THIRD_TIME:
                            // After 3th time, turn off the hint
                            hintEnabled = false;
                            result = Toast.makeText(context, "Great! try without hint (4/5)!", Toast.LENGTH_SHORT);
                            result.setGravity(Gravity.CENTER, 0, 0);
                            result.show();

                            resetQuestion();
                            stage = ReviewStage.FOUR_TIME;
                            break;
                        case FOUR_TIME:
                            if (getAnswerText().toLowerCase().trim().equals(spanishWord.toLowerCase().trim())) {
                                // Keep the hint off
                                hintEnabled = false;
                                result = Toast.makeText(context, "Great! try without hint, last one (5/5)!", Toast.LENGTH_SHORT);
                                result.setGravity(Gravity.CENTER, 0, 0);
                                result.show();
                                resetQuestion();
                                stage = ReviewStage.FIFTH_TIME;
                            } else {
                                result = Toast.makeText(context, "Sorry! You are wrong something, please try again!", Toast.LENGTH_SHORT);
                                result.setGravity(Gravity.CENTER, 0, 0);
                                result.show();

                                answerView.setTextColor(Color.RED);
                            }
                            break;
                        case FIFTH_TIME:
                            if (getAnswerText().toLowerCase().trim().equals(spanishWord.toLowerCase().trim())) {
                                // Keep the hint off
                                hintEnabled = false;
                                // A fifth correct pass does not reset: the answer stays on screen
                                // in green, and the stage stays FIFTH_TIME.
                                result = Toast.makeText(context, "Congratulation! You're mastered this word (5/5)!", Toast.LENGTH_SHORT);
                                result.setGravity(Gravity.CENTER, 0, 0);
                                result.show();

                                // Set text color to green
                                answerView.setTextColor(Color.GREEN);
                            } else {
                                result = Toast.makeText(context, "Sorry! Something wrong, please try again!", Toast.LENGTH_SHORT);
                                result.setGravity(Gravity.CENTER, 0, 0);
                                result.show();

                                answerView.setTextColor(Color.RED);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme runs before setContentView so the chosen style applies to the inflated layout;
        // value "2" selects the dark layout and any other value the light one.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String themePreference = sharedPref.getString("theme_preference_updated", "1");
        String themeDark = "2";

        // Set Theme + Content view
        if (themePreference.equals(themeDark)) {
            setTheme(R.style.AppThemeDark);
            setContentView(R.layout.theme_dark_activity_remember_work);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_remember_work);

        }

        language = sharedPref.getString("language_preference", "es");
        context = this;

        loadAd();

        countClick();

        // 0: remembered words, 1: words not remembered, 2: all words
        int study = PreferenceHelper.getInt(context, "pref_display_type", 2);

        // Get word from List Word
        Bundle bundle = getIntent().getExtras();
        // Extras are optional; without them requestFrom stays 0, the switch below matches no case
        // and the query stays an empty string.
        if (bundle != null) {
            verbId = bundle.getInt("VERB_ID");

            requestFrom = bundle.getInt("REQUEST_FROM");
            // Group requests also carry GROUP_LETTER, which becomes the upper-cased title below.
            if (requestFrom == 3) {
                groupId = bundle.getInt("GROUP_ID");
                listPosition = bundle.getInt("LISTPOSITION");

                groupLetter = bundle.getString("GROUP_LETTER");
            }
            if (requestFrom == 1) {
                listPosition = bundle.getInt("LISTPOSITION");
            }
            if (requestFrom == 4) {
                listPosition = bundle.getInt("LISTPOSITION");
                groupId = bundle.getInt("GROUP_ID");
            }
        }
        String titleText = "";
        // Find word by id from bundle data
        String query = "";
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        switch (requestFrom) {
            case 1: // From Bookmark
                titleText = "Your Bookmark";
                txtTitle.setText(titleText);
                query = "SELECT * FROM vocabulary where flag = 1";
                break;
            case 2: // From Search
                // Search loads only the row with VERB_ID, so updateIcons hides both navigation
                // buttons.
                query = "SELECT * FROM vocabulary where _id = " + verbId;
                titleText = "Search result";
                txtTitle.setText(titleText);
                break;
            // The display type narrows the group to all words (2), words not remembered (1) or
            // remembered words (0); any other value builds no group query.
            case 3: // From Group
                if (study == 2) // All
                    query = "SELECT * FROM vocabulary where catid = '" + groupId + "' ORDER by _id ASC ";
                else if (study == 1)
                    query = "SELECT * FROM vocabulary where (catid = '" + groupId + "') AND  (isremember = 0) ORDER by _id ASC ";
                else if (study == 0)
                    query = "SELECT * FROM vocabulary where (catid = '" + groupId + "') AND  (isremember = 1) ORDER by _id ASC ";
                // The Bookmark entry (group 0 or less) studies the bookmarked words its list shows.
                if (groupId <= 0)
                    query = "SELECT * FROM vocabulary where flag = 1 ORDER by _id ASC ";

                titleText = groupLetter.toUpperCase();
                txtTitle.setText(titleText);
                break;

            case 4: // From Collection, Review word list
                if (groupId <= 0) {
                    titleText = "Your Bookmark";
                    txtTitle.setText(titleText);
                    query = "SELECT * FROM vocabulary where flag = 1 ORDER by _id ASC ";
                } else {
                    // Each collection id covers ten consecutive ids: group 3 gives begin (3 - 1) *
                    // 10 + 1 = 21 and end 30.
                    int begin = (groupId - 1) * 10 + 1;
                    int end = begin + 9;

                    if (study == 2) // All
                        query = "SELECT * FROM vocabulary where (_id >= " + begin + ") AND (_id <= " + end + ") ORDER by _id ASC";
                    else if (study == 1)
                        query = "SELECT * FROM vocabulary where (_id >= " + begin + ") AND (_id <= " + end + ") AND  (isremember = 0) ORDER by _id ASC";
                    else if (study == 0)
                        query = "SELECT * FROM vocabulary where (_id >= " + begin + ") AND (_id <= " + end + ") AND  (isremember = 1) ORDER by _id ASC";

                    titleText = "Review Vocabulary from " + begin + " to " + end;
                    txtTitle.setText(titleText);
                }
                break;
        }

        cursor = DatabaseManager.getInstance().getDatabase().rawQuery(query, null);
        cursor.moveToFirst(); // Reset cursor to 1st position

        if (cursor.getCount() > 0) {
            // Bookmark, group and collection lists start at the row that was tapped: LISTPOSITION
            // 4 leaves the cursor on the fifth row.
            if (requestFrom == 1 || requestFrom == 4 || requestFrom == 3) {
                for (int i = 0; i < listPosition; i++) {
                    cursor.moveToNext();
                }
            }
        } else {
            // With no rows, the dialog cannot be cancelled and OK closes the activity. The return
            // keeps loadWord and updateIcons from reading an empty cursor.
            // 0 lists only the studied words and 1 only the others, so each names what is missing.
            String message = "No Word ";
            if (study == 0) {
                message += " is mark as STUDIED ";
            }
            if (study == 1) {
                message += " is mark as NOT STUDIED ";
            }
            message += " in list, please add more";

            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
            dlgAlert.setCancelable(false);
            dlgAlert.setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    });

            dlgAlert.create().show();
            return;
        }

        // Views are bound only after the empty check, so the buttons and tiles are set up only
        // when there is a row to show.
        returnButton = (ImageView) findViewById(R.id.btnReturn);
        refreshButton = (ImageView) findViewById(R.id.btnrefresh);

        rememberButton = (ImageView) findViewById(R.id.btnRemember);
        favoriteButton = (ImageView) findViewById(R.id.btnFavorite);
        rememberIcon = (ImageView) findViewById(R.id.remember);
        bookmarkIcon = (ImageView) findViewById(R.id.bookmark);

        returnButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        rememberIcon.setOnClickListener(this);
        bookmarkIcon.setOnClickListener(this);

        // The separate remember and favourite buttons are hidden; the remember and bookmark icons
        // registered above act as the toggles.
        rememberButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        helpButton = (ImageView) findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);

        answerView = (TextView) findViewById(R.id.tv_answer);
        questionView = (TextView) findViewById(R.id.tv_question);

        audioButton = (ImageView) findViewById(R.id.audio);
        audioButton.setOnClickListener(this);

        previousButton = (Button) findViewById(R.id.btn_previous);
        previousButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        // Build Letter Buttons
        wrapLayout = (LinearLayout) findViewById(R.id.LayoutWrapBtn);

        // when start, we always show the hint
        hintEnabled = true;

        // Order matters: loadWord fills letters and translation, resetQuestion builds tiles from
        // them, and updateIcons sets wordId and the navigation buttons.
        loadWord();
        resetQuestion();

        updateIcons();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The word cursor is read until the screen closes.
        if (cursor != null)
            cursor.close();
    }
}
