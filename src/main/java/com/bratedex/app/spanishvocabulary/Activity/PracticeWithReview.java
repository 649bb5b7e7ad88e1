/*
 * Runs a four-choice vocabulary quiz over either one block of ten words or the bookmarked words.
 * onCreate picks the themed layout, binds the views, reads the audio and question-direction
 * preferences and the group and flag extras, then calls loadQuestions. loadQuestions rebuilds the
 * shared questions list from the database, adds three distractor answers to each question and
 * shows the first one. showQuestion renders one question into the radio group and picks the
 * navigation bar for its position. onClick and onCheckedChanged move currentIndex, colour the
 * chosen answer, or reload the list after a setting changes.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.vocab.ads.BaseAdActivity;
import vocab.common.app.core.model.Question;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.FlagIconHelper;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PracticeWithReview extends BaseAdActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    // Returns three distinct random values in [1, range_size - minNumber], none equal to index,
    // so five words are enough.
    public static int[] pickRandomIndices(int index,int range_size, int minNumber) {
		Random r = new Random();
		int [] result_array = new int[3];
		int range = range_size - minNumber;
		ArrayList <Integer> dups_array = new ArrayList <Integer>();
		// Seeding the taken list with index keeps the question's own row out of the picks, and
		// each accepted value is added as well, so the three results differ.
		dups_array.add(index);
		int i;
		for (i = 0; i < result_array.length; i++) {
			int x = r.nextInt(range);
			// This redraws until an untaken value appears, so the loop only ends if the range
			// holds at least three values other than index.
			while (dups_array.contains(x + 1)) {
				x = r.nextInt(range);
			} 
			result_array[i] = x + 1;
			dups_array.add(x + 1);
		}
		return result_array;
	}

    ImageButton voiceToggleButton;
	boolean audioEnabled;
	/**
	 * This is the column name of the translation language, read from language_preference with
	 * default "es". It is concatenated into the SQL as a column name and also used to find the
	 * flag icon and display name.
	 */
	String language = "";
	/**
	 * Mirrors the group's completion flag. It is seeded from the "flag" extra and written back
	 * through setFlagInTable on each toggle.
	 */
	boolean done;
	/**
	 * Position in questions of the question on screen. It is reset to 0 on each reload and moved
	 * only by the next and previous buttons.
	 */
	int currentIndex;
	TextView topicText;
	TextView questionText;
	RadioGroup answerGroup;
	ArrayList<Question> questions = null;
	/**
	 * "2" selects the dark layout and the dark text colour for the choices; the default is "1".
	 */
	String theme;
	
	ImageButton returnButton;
	ImageButton refreshButton;
	TextView titleText;
	ImageButton languageButton;
	ImageButton doneButton;
	
	LinearLayout controlBar0;
	LinearLayout controlBar1;
	LinearLayout controlBar2;
	Button answerButton0;
	Button answerButton1;
	Button answerButton2;
	Button nextButton0;
	Button nextButton1;
	Button previousButton1;
	Button previousButton2;
	Context context;
	Activity activity;
	/**
	 * Block number from the intent extras. A positive value selects ten consecutive _ids; zero or
	 * less selects the bookmarked rows with flag = 1.
	 */
	int group;
	
	void showQuestion(Question qa,int index)
	{
		topicText.setText("Question ("+(currentIndex+1)+"/"+questions.size()+")");
		
		// Bar 0 shows for the first question, bar 2 for the last, and bar 1 for any in between. Of
		// the buttons wired in onCreate, bar 0 carries next, bar 1 previous and next, and bar 2
		// previous.
		if(index == 0)
		{
			controlBar0.setVisibility(View.VISIBLE);
			controlBar1.setVisibility(View.GONE);
			controlBar2.setVisibility(View.GONE);
		}
		else if (index == questions.size()-1)
		{
			controlBar0.setVisibility(View.GONE);
			controlBar1.setVisibility(View.GONE);
			controlBar2.setVisibility(View.VISIBLE);
		}
		else
		{
			controlBar0.setVisibility(View.GONE);
			controlBar1.setVisibility(View.VISIBLE);
			controlBar2.setVisibility(View.GONE);
		}
		answerGroup.removeAllViews();
		// The previous question's check is cleared, so an answer is coloured on its own button.
		answerGroup.clearCheck();
		questionText.setText((index+1)+". "+qa.getQuestion());
		
		RadioButton rb;
		answerGroup.setOrientation(RadioGroup.VERTICAL);
		
        for(int i=0;i<qa.getChoices().size();i++)
        {
            rb = new RadioButton(PracticeWithReview.this);
            // Each button's id equals its position in the group. checkAnswer relies on this when
            // it maps the checked id back to a child with getChildAt.
            rb.setId(i);
            if(theme.equals("2"))
            {
            	rb.setTextColor(getResources().getColor(R.color.listitem_testcolor_theme_dark));
            }
            else
            {
            	rb.setTextColor(getResources().getColor(R.color.black_text_color));
            }
            rb.setTextSize(16);
            rb.setText(qa.getChoices().get(i));
            answerGroup.addView(rb,i);
        }
		// Audio comes from the question's stored blob and is passed through
		// MyJNIService.PlayBuffer before playback. Any failure is only logged, so the question
		// still appears without sound.
		if(audioEnabled)
        {
            try
            {
            	MyJNIService.getInstance();
            	byte[] mp3SoundByteArray = MyJNIService.PlayBuffer(qa.getAudio());
                AudioPlayer audio = AudioPlayer.getInstance();
                audio.playBytes(mp3SoundByteArray,(Activity) context ,null);
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
        }
	}
	void loadQuestions()
	{
		try
		{
			if(questions!=null)
			{
				questions.clear();
			}
			// The screen is blanked first, so if the query fails and the list stays empty, no
			// stale question remains visible while the dialog is shown.
			currentIndex = 0;
			controlBar0.setVisibility(View.GONE);
			controlBar1.setVisibility(View.GONE);
			controlBar2.setVisibility(View.GONE);
			
			topicText.setText("");
			answerGroup.removeAllViews();
			questionText.setText("");

			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			Cursor cursor;	
			// For example, group 3 gives min 21 and max 30 in both the title and the query. For
			// group 0 the computed range is unused.
			int min = (group-1)*10+1;
			int max = min+9;	
			if(group>0)
				titleText.setText("Vocabulary " +min+" to "+max);
			else
				titleText.setText("Bookmark");
			
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(PracticeWithReview.this);
			language = sharedPref.getString("language_preference", "es");
			// When this is true, the "es" column is the question and the language column is the
			// answer; false swaps them. The flag icon is set to match.
			boolean isSpanishQuestion = PreferenceHelper.getBoolean(PracticeWithReview.this, "pref_PREF_DISPLAY_IN_REVIEW", true);
			if (!isSpanishQuestion)
			{
				FlagIconHelper.setFlagIcon(languageButton, language);
			}
			else
			{
				languageButton.setImageResource(R.drawable.flag_es);
			}	

			String sql;
			if(group>0)
				sql = "SELECT _id, es, "+language+", flag , isremember,data FROM vocabulary where  (_id >= "+min+") AND  (_id <= "+max+") ORDER by _id ASC";
			else
			{
				// The done toggle stores a flag per group, so it is hidden when practising
				// bookmarks.
				doneButton.setVisibility(View.GONE);
				sql =  "SELECT _id, es, "+language+", flag ,isremember, data FROM vocabulary where flag = 1 ORDER by _id ASC ";
			}
			cursor = db.rawQuery(sql, null);
			if(cursor!=null)
			{
				// Each row becomes one Question whose correct answer is its first choice.
				// Distractors are added only after every row is read, because they come from other
				// rows.
				cursor.moveToFirst();
				for(int i=0;i< cursor.getCount();i++)
				{						
					Question question = new Question();
					if(isSpanishQuestion)
					{
						question.setQuestion(cursor.getString(cursor.getColumnIndex("es")));
						question.setAnswer(cursor.getString(cursor.getColumnIndex(language)));
						question.getChoices().add(question.getAnswer());
					}
					else
					{
						question.setQuestion(cursor.getString(cursor.getColumnIndex(language)));
						question.setAnswer(cursor.getString(cursor.getColumnIndex("es")));
						question.getChoices().add(question.getAnswer());
					}
					question.setAudio(cursor.getBlob(cursor.getColumnIndex("data")));
					questions.add(question);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		int min_index =0;
		int max_index = questions.size();
		// With fewer than five rows the picker can't find three distinct other positions, and its
		// retry loop would never end, so a dialog is shown instead. The dialog's OK button is
		// handled by PracticeExitClickListener. An empty list after a failed query also lands
		// here.
		if(max_index>=5)
		{

			for(int i=0;i<questions.size();i++)
			{
				// The three picks give each question four choices: its own answer plus three
				// others.
				int [] second_choices = pickRandomIndices(i, max_index-1, min_index);
				// With ten questions, max_index-1 is 9, so the picks come from positions 1 to 9,
				// skipping i. Position 0's answer is only ever offered as a choice of its own
				// question.
				questions.get(i).getChoices().add(questions.get(second_choices[0]).getAnswer());
				questions.get(i).getChoices().add(questions.get(second_choices[1]).getAnswer());
				questions.get(i).getChoices().add(questions.get(second_choices[2]).getAnswer());
				// Shuffling varies where the correct answer sits; the check compares text, not
				// position.
				Collections.shuffle(questions.get(i).getChoices());
			}
			currentIndex = 0;
			showQuestion(questions.get(currentIndex),currentIndex);
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("We need 7 phraseverbs in bookmark (minimum), please add more!!!")
			       .setPositiveButton("OK", new PracticeExitClickListener(this));
			AlertDialog alertdialog = builder.create();
			alertdialog.show();		
		}
	}
	
	void checkAnswer()
	{
		RadioButton rb;
		String answer = questions.get(currentIndex).getAnswer();
		int selected = answerGroup.getCheckedRadioButtonId();
		RadioButton radioButton = (RadioButton)findViewById(selected);
		// Nothing selected yet
		if(radioButton == null)
		{
			return;
		}
		// The selected text is compared with the stored answer, so any choice whose text equals
		// the answer counts as right.
		if(!answer.equals(radioButton.getText().toString()))
		{

			rb = (RadioButton)answerGroup.getChildAt(selected);
			// Red marks a wrong pick. The colour stays on that button until showQuestion rebuilds
			// the group.
			rb.setTextColor(Color.RED);
		}
		else
		{
			rb = (RadioButton)answerGroup.getChildAt(selected);
			rb.setTextColor(Color.parseColor("#303F9F"));
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// This fires on every change of selection, so an answer is coloured at once. The answer
		// buttons rerun the same check.
		checkAnswer();
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.btnTogleVoice:
			{
				// The flag is saved and read by showQuestion, so the change takes effect from the
				// next question shown.
				if(audioEnabled)
				{
					audioEnabled = false;
					voiceToggleButton.setImageResource(R.drawable.voicemute);	
					PreferenceHelper.putBoolean(context, "PREF_AUDIO_ENABLE_IN_PRACTICE",false);
				}
				else
				{
					audioEnabled = true;
					voiceToggleButton.setImageResource(R.drawable.voiceenable);
					PreferenceHelper.putBoolean(context, "PREF_AUDIO_ENABLE_IN_PRACTICE",true);
				}
				break;
			}	
			case R.id.btnTogleLanguage:
			{
				String[] languagaeList;
				String lang = "";
				boolean isSpanishQuestion = PreferenceHelper.getBoolean(PracticeWithReview.this, "pref_PREF_DISPLAY_IN_REVIEW", true);
				try
				{
					if (isSpanishQuestion)
					{
						PreferenceHelper.putBoolean(PracticeWithReview.this, "pref_PREF_DISPLAY_IN_REVIEW", false);
						FlagIconHelper.setFlagIcon(languageButton, language);

						languagaeList = getResources().getStringArray(R.array.languageAlias);
						int i = 0;

						// This finds the alias matching language, to take the display name at the
						// same position in the Language array. If none matches, i ends at the
						// length and is stepped back to the last name; with three aliases and no
						// match, i goes from 3 to 2.
						for (i = 0; i < languagaeList.length; i++)
						{
							if (languagaeList[i].equals(language))
							{
								break;
							}
						}
						if (i == languagaeList.length) i = i - 1;
						lang = getResources().getStringArray(R.array.Language)[i];

						Toast.makeText(PracticeWithReview.this, "Question is set to " + lang, Toast.LENGTH_SHORT).show();
					}
					else
					{
						PreferenceHelper.putBoolean(PracticeWithReview.this, "pref_PREF_DISPLAY_IN_REVIEW", true);
						languageButton.setImageResource(R.drawable.flag_es);
						Toast.makeText(PracticeWithReview.this, "Question is set to English", Toast.LENGTH_SHORT).show();
					}

					// Reloading rebuilds every question with the swapped columns and fresh
					// distractors, and returns to question 1.
					loadQuestions();
				}
				catch(Exception ex)
				{
				}
				break;
			}
			case R.id.btnRefresh:
			{
				loadQuestions();
				break;
			}
			case R.id.btnReturn:
			{
				onBackPressed();
				break;
			}
			case  R.id.btn_grp0_answer:
			case  R.id.btn_grp1_answer:
			case  R.id.btn_grp2_answer:
			{
				checkAnswer();
				break;
			}
			case  R.id.btn_grp1_next:
			case  R.id.btn_grp0_next:
			{
				// Next advances only when a later question exists; at the last question the click
				// does nothing.
				if(currentIndex < questions.size()-1)
				{
					currentIndex = currentIndex+1;
				}
				else
				{
					break;
				}
				showQuestion(questions.get(currentIndex),currentIndex);
				break;
			}
			case  R.id.btn_grp1_previous:
			{
				if(currentIndex < questions.size()-1)
				{
					currentIndex = currentIndex-1;
				}
				else
				{
					break;
				}
				showQuestion(questions.get(currentIndex),currentIndex);
				break;
			}
			case  R.id.btn_grp2_previous:
			{
				// This test holds for every valid position, so from the last of ten questions
				// (index 9) this shows index 8.
				if(currentIndex <= questions.size()-1)
				{
					currentIndex = currentIndex-1;
				}
				else
				{
					break;
				}
				showQuestion(questions.get(currentIndex),currentIndex);
				break;
			}
			case  R.id.btnIsDone:
			{
				if(done)
				{
					done = false;
					doneButton.setImageResource(R.drawable.incompleted);
				}
				else
				{
					done = true;
					doneButton.setImageResource(R.drawable.completed);
				}
				// This stores 1 or 0 in the practice table for this group, so the completed state
				// is saved on every click.
				DatabaseManager.getInstance().setFlagInTable("practice",(done == true)? 1:0, group);
			}
		}
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		theme = sharedPref.getString("theme_preference_updated","1");

	      if(theme.equals("2"))
	      {
	     	 // setTheme comes before setContentView so that the chosen style applies to the
	     	 // inflated layout.
	     	 setTheme(R.style.AppThemeDark);
	    	 setContentView(R.layout.theme_dark_activity_practice_with_review);
	      }
	      else
	      {
			 setTheme(R.style.AppTheme); 
			 setContentView(R.layout.activity_practice_with_review);
	      }	

		activity = this;
		context = this;

			loadAd();
		countClick();
		returnButton = (ImageButton)findViewById(R.id.btnReturn);
		refreshButton = (ImageButton)findViewById(R.id.btnRefresh);
		titleText = (TextView)findViewById(R.id.txtTitle);
		languageButton = (ImageButton)findViewById(R.id.btnTogleLanguage);
		doneButton = (ImageButton)findViewById(R.id.btnIsDone);

		doneButton.setVisibility(View.VISIBLE);
		languageButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(this);
		languageButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);


		language = PreferenceManager.getDefaultSharedPreferences(PracticeWithReview.this).getString("language_preference", "es");
		boolean isSpanishQuestion = PreferenceHelper.getBoolean(PracticeWithReview.this, "pref_PREF_DISPLAY_IN_REVIEW", true);
		if (!isSpanishQuestion) {
			FlagIconHelper.setFlagIcon(languageButton, language);
		} else {
			languageButton.setImageResource(R.drawable.flag_es);
		}

		voiceToggleButton = (ImageButton)findViewById(R.id.btnTogleVoice);
		voiceToggleButton.setVisibility(View.VISIBLE);
		voiceToggleButton.setOnClickListener(this);
		// Audio defaults to on, and the button icon is set to match the stored value.
		audioEnabled = PreferenceHelper.getBoolean(context, "PREF_AUDIO_ENABLE_IN_PRACTICE", true);
		if(audioEnabled)
		{
			voiceToggleButton.setImageResource(R.drawable.voiceenable);
		}
		else
		{
			voiceToggleButton.setImageResource(R.drawable.voicemute);
		}
		controlBar0 = (LinearLayout)findViewById(R.id.control_btn0);
		controlBar1 = (LinearLayout)findViewById(R.id.control_btn1);
		controlBar2 = (LinearLayout)findViewById(R.id.control_btn2);
		// All three bars stay hidden until showQuestion picks one for the current position.
		controlBar0.setVisibility(View.GONE);
		controlBar1.setVisibility(View.GONE);
		controlBar2.setVisibility(View.GONE);

		answerButton0 = (Button) findViewById(R.id.btn_grp0_answer);
		nextButton0 = (Button) findViewById(R.id.btn_grp0_next);
		previousButton1 = (Button) findViewById(R.id.btn_grp1_previous);
		answerButton1 = (Button) findViewById(R.id.btn_grp1_answer);
		nextButton1 = (Button) findViewById(R.id.btn_grp1_next);
		previousButton2 = (Button) findViewById(R.id.btn_grp2_previous);
		answerButton2 = (Button) findViewById(R.id.btn_grp2_answer);

		answerButton0.setOnClickListener(this);
		nextButton0.setOnClickListener(this);
		previousButton1.setOnClickListener(this);
		answerButton1.setOnClickListener(this);
		nextButton1.setOnClickListener(this);
		previousButton2.setOnClickListener(this);
		answerButton2.setOnClickListener(this);

		returnButton = (ImageButton)findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		topicText = (TextView)findViewById(R.id.topic);
		questionText = (TextView)findViewById(R.id.question);
		answerGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		answerGroup.setOnCheckedChangeListener(this);
        try
        {
			// If the intent has no extras, getInt on null throws and the exception is logged.
			// group then stays 0 and done stays false, so the screen opens in bookmark mode.
			Bundle extras = getIntent().getExtras();
			group = extras.getInt("group");
			int flag = extras.getInt("flag");
			if(flag == 0)
			{
				done = false;
				doneButton.setImageResource(R.drawable.incompleted);
			}
			else
			{
				done = true;
				doneButton.setImageResource(R.drawable.completed);
			}
		}
        catch(Exception e) 
        {
			e.printStackTrace();
		}
		// The list must exist before loadQuestions, which clears and fills it rather than creating
		// it.
		questions = new ArrayList<Question>();
		loadQuestions();
	}
}
