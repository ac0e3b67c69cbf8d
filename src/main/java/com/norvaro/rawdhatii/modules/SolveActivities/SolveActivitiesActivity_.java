/*
 * Runs the screen for solving a single TActivity and wires its views to the behaviour inherited
 * from SolveActivitiesActivity. onCreate first makes viewInjector the current notifier and
 * registers this activity with it, reads the "tActivity" and "position" extras into inherited
 * fields, runs the base onCreate, restores the previous notifier, and then sets the layout. Each
 * setContentView overload notifies viewInjector, which calls onViewChanged: it looks up views into
 * inherited fields, attaches click handlers, and then calls onInitialize and populateActivity.
 * onActivityResult sends three request codes to their handlers. IntentBuilder lets callers start
 * the screen with a TActivity extra.
 */
package com.norvaro.rawdhatii.modules.SolveActivities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.model.TActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SolveActivitiesActivity_
  extends SolveActivitiesActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while it is the current notifier; notifyViewChanged on it hands
   * this activity to onViewChanged as the view finder.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
  private Map<Class<?>, Object> injectableMap = new HashMap<>();
  
  private void initBeforeCreate(Bundle savedInstanceState)
  {
    // Registration goes to whichever notifier is current, so this call must run after onCreate has
    // swapped in viewInjector and before it restores the previous one.
    OnViewChangedNotifier.registerOnViewChangedListener(this);






    // Extras are read before super.onCreate, so activity and state are already set when the base
    // class's onCreate runs.
    readIntentExtras();
  }
  
  private void readIntentExtras()
  {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // With no extras at all, activity and state keep whatever values they already had.
    if (extras_ != null)
    {


      // Each key is checked on its own, so an absent key leaves only its field unchanged; an
      // intent built with setTActivity alone leaves state as it was.
      if (extras_.containsKey("tActivity"))
      {
        // The cast throws ClassCastException if the extra under this key is some other
        // Serializable type.
        activity = ((TActivity)extras_.getSerializable("tActivity"));
      }
      if (extras_.containsKey("position"))
      {
        state = extras_.getInt("position");
      }
    }
  }
  
  public static IntentBuilder intentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }
  
  /**
   * Delegates to the activity's findViewById, which returns null for an id that is not in the
   * current content view.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews finder)
  {
    // Any id missing from the current layout leaves its field null, and the click wiring below
    // skips it.
    titleText = finder.internalFindViewById(R.id.tvTitle);
    statusIcon = finder.internalFindViewById(R.id.ivTitleType);
    thumbnailView = finder.internalFindViewById(R.id.ivActivityImage);
    thumbnailPlaceholder = finder.internalFindViewById(R.id.ivActivityType);
    attachmentLayout = finder.internalFindViewById(R.id.llSolveAttachLayout);
    attachmentActionIcon = finder.internalFindViewById(R.id.ivSolveAttachPlay);
    attachmentLabel = finder.internalFindViewById(R.id.tvSolveAttachTyp);
    attachmentTypeIcon = finder.internalFindViewById(R.id.ivSolveAttachType);
    answerLayout = finder.internalFindViewById(R.id.llAttachText);
    answerEditText = finder.internalFindViewById(R.id.edAttachText);
    progressBar = finder.internalFindViewById(R.id.pbSolveAttachPlay);
    uploadLayout = finder.internalFindViewById(R.id.attachMainLayout);
    sendButton = finder.internalFindViewById(R.id.btnSend);
    writeModeIcon = finder.internalFindViewById(R.id.ivAttachText);
    recordAudioIcon = finder.internalFindViewById(R.id.ivAttachAudio);
    pickPhotoIcon = finder.internalFindViewById(R.id.ivAttachPhoto);
    answerDeleteIcon = finder.internalFindViewById(R.id.ivSolveAttachDelete);
    // These five views only need a click handler, so they are kept as locals rather than fields.
    View view_toolbarBack = finder.internalFindViewById(R.id.toolbar_back);
    View view_toolbarDaySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
    View view_toolbarActivities = finder.internalFindViewById(R.id.toolbar_activities);
    View view_toolbarLogout = finder.internalFindViewById(R.id.toolbarLogout);
    View view_rootViewFull = finder.internalFindViewById(R.id.rootViewFull);
    // Each listener is attached only when its view exists, so a layout without a toolbar still
    // binds without a NullPointerException.
    if (view_toolbarBack != null)
    {
      view_toolbarBack.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.goBack();
        }
      });
    }
    if (view_toolbarDaySchedule != null)
    {
      view_toolbarDaySchedule.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.openDaySchedule();
        }
      });
    }
    if (view_toolbarActivities != null)
    {
      view_toolbarActivities.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.openActivitiesList();
        }
      });
    }
    if (view_toolbarLogout != null)
    {
      view_toolbarLogout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.showLogoutDialog();
        }
      });
    }
    if (view_rootViewFull != null)
    {
      view_rootViewFull.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.openAttachment();
        }
      });
    }
    // These checks read the fields assigned above, so the lookups must stay ahead of the listener
    // wiring.
    if (writeModeIcon != null)
    {
      writeModeIcon.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.toggleAnswerLayout();
        }
      });
    }
    if (recordAudioIcon != null)
    {
      recordAudioIcon.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.requestAudioRecord();
        }
      });
    }
    if (pickPhotoIcon != null)
    {
      pickPhotoIcon.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.requestImagePick();
        }
      });
    }
    if (answerDeleteIcon != null)
    {
      answerDeleteIcon.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.confirmRemoveAttachments();
        }
      });
    }
    if (attachmentLayout != null)
    {
      attachmentLayout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.openAttachmentPreview();
        }
      });
    }
    if (attachmentActionIcon != null)
    {
      attachmentActionIcon.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.playAudio();
        }
      });
    }
    if (sendButton != null)
    {
      sendButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SolveActivitiesActivity_.this.submitAnswer();
        }
      });
    }
    
    // Runs after every field and listener is in place, so both calls can use the views; they run
    // again each time a setContentView overload fires the notifier.
    onInitialize();
    populateActivity();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The base class sees every result first; only request codes 233, 234 and 1213 are then
    // dispatched, each with resultCode and data passed through unchanged, and any other code gets
    // no further handling here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
      case 233:
        handlePhotoPickResult(resultCode, data);
        break;
      case 234:
        handleFilePickResult(resultCode, data);
        break;
      case 1213:
        handleRecordResult(resultCode, data);
        break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier returns the notifier it displaces, which is restored after super.onCreate.
    OnViewChangedNotifier previousInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);

    initBeforeCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier limits registration to this activity's creation.
    OnViewChangedNotifier.replaceNotifier(previousInjector_);
    // The overridden setContentView below fires viewInjector, so view binding, onInitialize and
    // populateActivity all run during this call.
    setContentView(R.layout.activity_solve_activities);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // super.setIntent must come first, because readIntentExtras reads getIntent, which must
    // already return the new intent.
    readIntentExtras();
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }
  
  /**
   * Builds the launch intent for this screen; startForResult delivers the result to a support
   * fragment first, then to a framework fragment, then to the context.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, SolveActivitiesActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.supportFragment != null)
      {
        this.supportFragment.startActivityForResult(intent, requestCode);
      }
      else if (this.fragment != null)
      {
        this.fragment.startActivityForResult(intent, requestCode, lastOptions);
      }
      else
      {
        Context context = this.context;
        // Only an Activity can receive a result; for any other context the screen is started
        // normally, and requestCode and the result are dropped.
        if ((context instanceof Activity))
        {
          androidx.core.app.ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
        }
        else {
          context.startActivity(intent, lastOptions);
        }
      }
      // The returned starter wraps the same context for calls made after the launch.
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder setTActivity(TActivity tActivity)
    {
      // Uses the same "tActivity" key that readIntentExtras looks for.
      super.extra("tActivity", tActivity);
      return this;
    }
  }
}
