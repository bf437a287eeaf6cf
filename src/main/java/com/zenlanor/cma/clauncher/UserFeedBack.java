/*
 * Activity for sending user feedback: a form with title, content and contact fields and five check
 * options, plus a history tab that swaps which panel is shown. onCreate binds the views and routes
 * every tap to onClick. The submit button, limited to one accepted tap every two seconds, starts a
 * SubmitTask thread and hides the keyboard. submitFeedback reads the form and reports its outcome
 * as message codes on the handler, and id 1001 gives the sending dialog.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LoadingDialog;
import com.zenlanor.cma.ToastUtils;

import java.util.LinkedHashMap;

public class UserFeedBack extends BaseActivity implements OnClickListener {
	/**
	 * Time in milliseconds of the last accepted submit tap. It is static, so the two-second limit
	 * spans every instance of this activity in the process.
	 */
	private static long lastClickTime;
	private RelativeLayout historyPanel;
	private TextView questionTab;
	private TextView historyTab;
	private InputMethodManager inputMethodManager;
	private ScrollView scrollView;
	private InnerScrollView questionScroll;
	private InnerScrollView historyScroll;
	private ImageView backButton;
	private ImageView submitButton;
	/**
	 * These views are package-visible, unlike most fields, so the handler, watcher and task
	 * classes of the package can reach them.
	 */
	ImageView clearTitleButton;
	ImageView clearContentButton;
	EditText titleInput;
	EditText contentInput;
	EditText contactInput;
	private RelativeLayout contentClearContainer;
	private RelativeLayout contactContainer;
	TextView titleCounter;
	TextView contentCounter;
	private RelativeLayout extraInfoPanel;
	private LinearLayout optionRow;
	CheckBox firstOptionBox;
	private LinearLayout firstOptionRow;
	private LinearLayout secondOptionRow;
	private LinearLayout thirdOptionRow;
	private LinearLayout fourthOptionRow;
	private LinearLayout fifthOptionRow;
	CheckBox secondOptionBox;
	CheckBox thirdOptionBox;
	CheckBox fourthOptionBox;
	CheckBox fifthOptionBox;
	private RelativeLayout questionPanel;
	/**
	 * Matches the literal case in onCreateDialog that builds the sending dialog, so the two values
	 * must change together.
	 */
	private final int dialogId = 1001;
	/**
	 * Handler built with this activity; submitFeedback posts its result codes here.
	 */
	Handler handler = new FeedbackHandler(this);
	/**
	 * Two watchers of one class, told apart by the flag: true for the title field, false for the
	 * content field.
	 */
	private TextWatcher titleWatcher = new FeedbackTextWatcher(this, true);
	private TextWatcher contentWatcher = new FeedbackTextWatcher(this, false);

	/**
	 * Static route to the private showToast, letting other classes of the package raise a toast
	 * through this activity.
	 */
	static void showToast(UserFeedBack feedBack, int msgid) {
		feedBack.showToast(msgid);
	}

	// Checks whether anything was entered and reports the outcome to the handler
	static void submitFeedback(UserFeedBack feedBack) {
		String contact = feedBack.contactInput.getText().toString();
		String title = feedBack.titleInput.getText().toString();
		String content = feedBack.contentInput.getText().toString();
		boolean firstChecked = feedBack.firstOptionBox.isChecked();
		boolean secondChecked = feedBack.secondOptionBox.isChecked();
		boolean thirdChecked = feedBack.thirdOptionBox.isChecked();
		feedBack.fourthOptionBox.isChecked();
		boolean fifthChecked = feedBack.fifthOptionBox.isChecked();
		// Code 5 is sent at once only when title, contact and content are all null or whitespace
		// and options one, two, three and five are unchecked; for example, a title of three spaces
		// counts as blank.
		if (isBlank(title) && isBlank(contact) && isBlank(content) && !firstChecked && !secondChecked
				&& !thirdChecked && !fifthChecked) {
			feedBack.handler.sendEmptyMessageDelayed(5, 0L);
		} else {
			new LinkedHashMap<>();
			// Otherwise code 2 is queued for one second later, and a separately obtained message
			// is sent at once. Its what field stays 0 unless queuing throws, in which case it
			// becomes 1.
			Message message = Message.obtain();
			try {
				feedBack.handler.sendEmptyMessageDelayed(2, 1000L);
			} catch (Exception e) {
				message.what = 1;
			} finally {
				feedBack.handler.sendMessage(message);
			}
		}
	}

	private void showToast(int msgid) {
		// The toast uses the application context and the given string resource id.
		ToastUtils.show(getApplicationContext(), msgid, 0);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.setTransparentStatusBar(this);
		setContentView(R.layout.activity_user_feedback_new);
		// The string "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		this.inputMethodManager = ((InputMethodManager) getSystemService("input_method"));

		this.scrollView = ((ScrollView) findViewById(R.id.master_scroll));
		this.historyScroll = ((InnerScrollView) findViewById(R.id.history_scroll));
		this.questionScroll = ((InnerScrollView) findViewById(R.id.question_scroll));
		// Both inner scroll views are handed the outer scroll view, which is looked up first so it
		// exists when they are linked.
		this.questionScroll.parent = scrollView;
		this.historyScroll.parent = scrollView;

		this.questionPanel = ((RelativeLayout) findViewById(R.id.question_panel));
		this.historyPanel = ((RelativeLayout) findViewById(R.id.history_panel));

		this.questionTab = ((TextView) findViewById(R.id.tab_question));
		this.historyTab = ((TextView) findViewById(R.id.tab_history));

		this.firstOptionBox = ((CheckBox) findViewById(R.id.first_radio));
		this.firstOptionRow = ((LinearLayout) findViewById(R.id.first_option));
		this.secondOptionRow = ((LinearLayout) findViewById(R.id.second_option));
		this.thirdOptionRow = ((LinearLayout) findViewById(R.id.third_option));
		this.fourthOptionRow = ((LinearLayout) findViewById(R.id.fourth_option));
		this.fifthOptionRow = ((LinearLayout) findViewById(R.id.fifth_option));

		this.secondOptionBox = ((CheckBox) findViewById(R.id.second_radio));
		this.thirdOptionBox = ((CheckBox) findViewById(R.id.third_radio));
		this.fourthOptionBox = ((CheckBox) findViewById(R.id.fourth_radio));
		this.fifthOptionBox = ((CheckBox) findViewById(R.id.fifth_radio));

		this.optionRow = ((LinearLayout) findViewById(R.id.method));
		this.extraInfoPanel = ((RelativeLayout) findViewById(R.id.extra_info_panel));
		this.contactContainer = ((RelativeLayout) findViewById(R.id.contact_div));
		this.contentClearContainer = ((RelativeLayout) findViewById(R.id.content_clear_container));

		this.backButton = ((ImageView) findViewById(R.id.back_button));
		this.submitButton = ((ImageView) findViewById(R.id.op_button2));

		((TextView) findViewById(R.id.title)).setText(R.string.user_feedback);
		this.submitButton.setImageResource(R.drawable.setting_send);
		this.submitButton.setVisibility(View.VISIBLE);

		this.titleInput = ((EditText) findViewById(R.id.title_input));
		this.contentInput = ((EditText) findViewById(R.id.content_input));
		this.contactInput = ((EditText) findViewById(R.id.contact_input));

		// The tabs, option rows and content clear area all share this activity as click listener,
		// and onClick tells them apart by view id.
		this.questionTab.setOnClickListener(this);
		this.historyTab.setOnClickListener(this);
		this.firstOptionRow.setOnClickListener(this);
		this.secondOptionRow.setOnClickListener(this);
		this.thirdOptionRow.setOnClickListener(this);
		this.fourthOptionRow.setOnClickListener(this);
		this.fifthOptionRow.setOnClickListener(this);
		this.contentClearContainer.setOnClickListener(this);
		this.optionRow.setOnClickListener(this);

		// Focus is cleared from the title and content fields so that neither starts focused.
		this.titleInput.clearFocus();
		this.contentInput.clearFocus();
		this.clearTitleButton = ((ImageView) findViewById(R.id.clear_title));
		this.clearContentButton = ((ImageView) findViewById(R.id.clear_content));
		this.titleCounter = ((TextView) findViewById(R.id.label_title_counter));
		this.contentCounter = ((TextView) findViewById(R.id.label_content_counter));

		this.clearTitleButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.titleInput.addTextChangedListener(this.titleWatcher);
		this.contentInput.addTextChangedListener(this.contentWatcher);
		// Called after all views are bound, because it recolours both tabs and sets both panels'
		// visibility, so the question tab is the one shown first.
		showQuestionPanel();
		findViewById(R.id.title_bar).setBackgroundDrawable(
				com.zenlanor.cma.clauncher.BackgroundUtils.getTitleBarBackground(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Object dialog;
		switch (id) {
		case 1001:
			LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage(this.getString(R.string.In_sending));
			dialog = loadingDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return (Dialog) dialog;
	}

	@Override
	public void onClick(View v) {
		// Starts at 1 and is cleared only when the throttle lets the tap through.
		int tooFast = 1;
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.op_button2:
			long now = System.currentTimeMillis();
			long elapsed = now - lastClickTime;
			// A tap passes when at least 2000 ms have passed since the last accepted one, or when
			// elapsed is zero or negative. For example, after a tap accepted at 10000, a tap at
			// 11500 gives 1500 and is refused, while one at 12000 passes. Refused taps leave
			// lastClickTime unchanged.
			if (0L >= elapsed || elapsed >= 2000L) {
				lastClickTime = now;
				tooFast = 0;
			}

			if (tooFast != 0) {
				showToast(R.string.too_fast_tips);
			} else {
				// The submission runs on its own thread, and the keyboard is hidden using the
				// tapped button's window token.
				Thread submitThread = new Thread(new SubmitTask(this));
				submitThread.start();
				this.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		case R.id.tab_question:
			showQuestionPanel();
			break;
		case R.id.tab_history:
			// The value 8 is View.GONE, so the keyboard is hidden only when switching from the
			// question panel, not when history is already showing.
			if (this.historyPanel.getVisibility() == 8) {
				hideKeyboard();
			}
			// The history tab takes the selected colours, the reverse of showQuestionPanel.
			questionTab.setBackgroundColor(getResources().getColor(
					R.color.switch_tab_background));
			questionTab.setTextColor(getResources().getColor(R.color.white));
			this.historyTab.setBackgroundColor(getResources().getColor(
					R.color.shotcut_bg));
			this.historyTab.setTextColor(getResources().getColor(R.color.black));
			this.questionPanel.setVisibility(View.GONE);
			this.historyPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.clear_title:
			// Clearing the title also hides its clear button.
			this.titleInput.setText("");
			this.clearTitleButton.setVisibility(View.GONE);
			break;
		case R.id.content_clear_container:
			// The content clear area empties the content field and hides the content clear button.
			this.contentInput.setText("");
			this.clearContentButton.setVisibility(View.GONE);
			break;
		case R.id.first_option:
			// Tapping anywhere on an option row flips its check box, so the whole row acts as the
			// target.
			if (this.firstOptionBox.isChecked()) {
				this.firstOptionBox.setChecked(false);
			} else {
				this.firstOptionBox.setChecked(true);
			}
			break;
		case R.id.second_option:
			if (this.secondOptionBox.isChecked()) {
				this.secondOptionBox.setChecked(false);
			} else {
				this.secondOptionBox.setChecked(true);
			}
			break;
		case R.id.third_option:
			if (this.thirdOptionBox.isChecked()) {
				this.thirdOptionBox.setChecked(false);
			} else {
				this.thirdOptionBox.setChecked(true);
			}
			break;
		case R.id.fifth_option:
			if (this.fifthOptionBox.isChecked()) {
				this.fifthOptionBox.setChecked(false);
			} else {
				this.fifthOptionBox.setChecked(true);
			}
			break;
		case R.id.fourth_option:
			if (this.fourthOptionBox.isChecked()) {
				// The fourth option also shows or hides the extra info panel together with its
				// check.
				this.extraInfoPanel.setVisibility(View.GONE);
				this.fourthOptionBox.setChecked(false);
			} else {
				this.extraInfoPanel.setVisibility(View.VISIBLE);
				this.fourthOptionBox.setChecked(true);
			}
			break;
		}
	}

	/**
	 * Hides the keyboard for the focused view using flag 2, which is
	 * InputMethodManager.HIDE_NOT_ALWAYS. Any exception, such as having no focused view, is
	 * swallowed, and then true is returned.
	 */
	private boolean hideKeyboard() {
		boolean hidden = true;

		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService("input_method");
			hidden = imm.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), 2);
		} catch (Exception e) {
		}

		return hidden;
	}

	/**
	 * Selects the question tab's colours, shows its panel and hides history. The keyboard is
	 * hidden only when the question panel was gone before.
	 */
	private void showQuestionPanel() {
		if (this.questionPanel.getVisibility() == 8) {
			hideKeyboard();
		}

		this.questionTab.setBackgroundColor(getResources().getColor(
				R.color.shotcut_bg));
		this.questionTab.setTextColor(getResources().getColor(R.color.black));
		this.historyTab.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		this.historyTab.setTextColor(getResources().getColor(
				R.color.white));
		this.questionPanel.setVisibility(View.VISIBLE);
		this.historyPanel.setVisibility(View.GONE);
	}

	/**
	 * Null or whitespace-only text counts as blank; for example, "  " is blank but " a " is not.
	 */
	private static boolean isBlank(String text) {
		return text == null || text.toString().trim().equals("");
	}

}
