/*
 * A list row view that shows either a TContent or a TTeacherActivity item and opens it when
 * tapped. bind records the row position, shows the first layout at position 0 and the second at
 * any other position, and stores the item before setting type icons and images. onClick then
 * routes to openContent or openTeacherActivity, depending on which field is set, and checks
 * content first. Opening starts an audio, gallery, YouTube, web view or outside viewer activity;
 * Vimeo links first fetch video details and then start the player.
 */
package com.norvaro.rawdhatii.modules.Enrichment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.Constants;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinder;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinderUtils;
import com.norvaro.rawdhatii.model.TContent;
import com.norvaro.rawdhatii.model.TTeacherActivity;
import com.norvaro.rawdhatii.modules.AudioPlayer.ActivityAudioActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.GalleryImageSliderActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.MyPlayerActivity;
import com.norvaro.rawdhatii.modules.UrlWebView.YouTube.YouTubePlayerActivity;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.error.VimeoError;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import uk.breedrapps.vimeoextractor.OnVimeoExtractionListener;
import uk.breedrapps.vimeoextractor.VimeoExtractor;
import uk.breedrapps.vimeoextractor.VimeoVideo;

/**
 * Serves as its own click listener, so the whole row is the tap target.
 */
public class EnrichmentItemView extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {
    /**
     * bind and the bindX methods dereference these views without null checks, so they must be
     * assigned before the first bind.
     */
    ConstraintLayout firstLayout;
    ConstraintLayout secondLayout;
    SimpleDraweeView firstImage;
    SimpleDraweeView secondImage;
    ImageView firstTypeIcon;
    ImageView secondTypeIcon;

    /**
     * Set by bind; 0 selects the first layout and image, and any other value selects the second.
     */
    int position;
    /**
     * onClick uses content when both it and teacherActivity are non-null.
     */
    TContent content;
    TTeacherActivity teacherActivity;
    /**
     * Kept from the constructor and used to start the player activities in the Vimeo callbacks and
     * the YouTube case.
     */
    Context context;

    public EnrichmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init()
    {
        setOnClickListener(this);
    }

    /**
     * Turns the activity path into a school URL and picks a screen by type: IMAGE opens the
     * gallery; File opens PDF URLs in the in-app web view and anything else through the system;
     * every other type opens in the web view.
     */
    private void openTeacherActivity()
    {
        if (this.teacherActivity == null) return;
        try {
            String url = AppUtils.toSchoolUrl(this.teacherActivity.getActivityPath());
            if (this.teacherActivity.getActivityType() == Constants.EnrichmentType.IMAGE.getValue()) {
                GalleryImageSliderActivity_.intentBuilder(getContext()).imageUrl(url).start();
            } else if (this.teacherActivity.getActivityType() == Constants.EnrichmentType.File.getValue()) {

                if (AppUtils.isPdfUrl(url))
                {
                    AppUtils.openWebViewActivity(getContext(), url, this.teacherActivity.getName());
                }
                else
                {
                    // Hands non-PDF files to whatever installed app can view the URL; if none can,
                    // startActivity throws and the catch below shows a message.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);

                }
            } else {
                AppUtils.openWebViewActivity(getContext(), url, this.teacherActivity.getName());
            }
        }
        catch (Exception exception)
        {
            AppUtils.showMessage("حدث خطأ");
        }
    }

    /**
     * Strips the link to a video id and requests the video at vimeoApiUrl + "videos/" + id. On
     * success it plays the first download link, or falls back to the extractor; on failure it
     * shows a message. getContext() is cast to BaseActivity throughout, so the row must be hosted
     * in a BaseActivity, or a ClassCastException is thrown.
     */
    private void loadVimeoVideo(String link) {
        final String videoId = AppUtils.stripVimeoPath(link);
        String videoUrl = Constants.vimeoApiUrl + "videos/" + videoId;
        ((BaseActivity) getContext()).showLoading();
        VimeoClient.getInstance().fetchNetworkContent(videoUrl, new ModelCallback<Video>(Video.class) {
            @Override
            public void success(Video video) {
                // Vimeo's client may answer on its network thread; the views are used on the main one
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Re-runs this same method on the view's thread, where the looper check then
                    // passes and the body runs once.
                    post(() -> success(video));
                    return;
                }
                ((BaseActivity) getContext()).hideProgressDialog();
                // Only the first download entry is used, whatever its quality.
                if (video.getDownload() != null && video.getDownload().size() > 0) {
                    Intent intent = new Intent(context, MyPlayerActivity.class);
                    intent.putExtra("VideoUrl", video.getDownload().get(0).getLink());
                    context.startActivity(intent);
                } else {
                    // No downloadable file: fall back to the extracted 360p stream
                    ((BaseActivity) getContext()).showLoading();
                    String playUrl = Constants.vimeoApiUrl + "videos/" + videoId;
                    // The extractor gets the same API URL as the metadata request, with an empty
                    // second argument.
                    VimeoExtractor.getInstance().fetchVideoWithURL(playUrl, "", new OnVimeoExtractionListener() {
                        @Override
                        public void onSuccess(VimeoVideo response) {
                            ((BaseActivity) getContext()).hideProgressDialog();
                            Intent intent = new Intent(context, MyPlayerActivity.class);
                            // Reads the stream under the "360p" key; if the map lacks that key,
                            // the extra is null.
                            intent.putExtra("VideoUrl", response.getStreams().get("360p"));
                            context.startActivity(intent);
                        }

                        // Extraction failure only hides the progress dialog and shows no message.
                        @Override
                        public void onFailure(Throwable e) {
                            ((BaseActivity) getContext()).hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void failure(VimeoError error) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    post(() -> failure(error));
                    return;
                }
                ((BaseActivity) getContext()).hideProgressDialog();
                AppUtils.showMessage("الملف غير متوفر");
            }
        });
    }

    /**
     * Hides both type badges and sets both images, whatever the position. File and URL types get a
     * fixed drawable and IMAGE loads the school URL; any other type keeps the placeholder set by
     * bind.
     */
    private void bindTeacherActivity()
    {
        firstTypeIcon.setVisibility(View.GONE);
        secondTypeIcon.setVisibility(View.GONE);
        if (teacherActivity.getActivityType() == Constants.EnrichmentType.File.getValue()) {
            firstImage.setActualImageResource(R.drawable.ic_activity_type_pdf);
            secondImage.setActualImageResource(R.drawable.ic_activity_type_pdf);
        } else if (teacherActivity.getActivityType() == Constants.EnrichmentType.URL.getValue()) {
            firstImage.setActualImageResource(R.drawable.ic_activity_type_link);
            secondImage.setActualImageResource(R.drawable.ic_activity_type_link);
        } else if (teacherActivity.getActivityType() == Constants.EnrichmentType.IMAGE.getValue()) {
            String url = AppUtils.toSchoolUrl(teacherActivity.getActivityPath());
            firstImage.setImageURI(url);
            secondImage.setImageURI(url);
        }
    }
    /**
     * Maps the item's code to a type, sets the matching badge on both icons, and then loads the
     * thumbnail into the visible image only. A switch on a null enum throws NullPointerException,
     * so fromCode must return a value for every code.
     */
    private void bindContent() {
        Constants.ActivityTypeCodeFromIEN activityType = Constants.ActivityTypeCodeFromIEN.fromCode(content.getActivityTypeCode());
        switch (activityType) {
            case MP3:
                //give audio image
                firstTypeIcon.setImageResource(R.drawable.ic_type_audio);
                secondTypeIcon.setImageResource(R.drawable.ic_type_audio);
                break;
            case VIMEO:
            case YOUTUBE:
                //give video image
                firstTypeIcon.setImageResource(R.drawable.ic_type_video);
                secondTypeIcon.setImageResource(R.drawable.ic_type_video);
                break;
            case IMAGE:
                firstTypeIcon.setImageResource(R.drawable.ic_type_photo);
                secondTypeIcon.setImageResource(R.drawable.ic_type_photo);
                break;
            case PDF:
                firstTypeIcon.setImageResource(R.drawable.ic_type_pdf);
                secondTypeIcon.setImageResource(R.drawable.ic_type_pdf);
                break;
            case HTML:
                firstTypeIcon.setImageResource(R.drawable.ic_type_html);
                secondTypeIcon.setImageResource(R.drawable.ic_type_html);
                break;
            // Codes outside the listed types get the generic link icon.
            default:
                firstTypeIcon.setImageResource(R.drawable.ic_pdf_link);
                secondTypeIcon.setImageResource(R.drawable.ic_pdf_link);
                break;
        }

        // A null or empty thumbnail leaves the placeholder from bind in place.
        if (!TextUtils.isEmpty(content.getThumbnail())) {
            if (position == 0) {
                firstImage.setImageURI(AppUtils.toCdnUrl(content.getThumbnail()));
            } else {
                secondImage.setImageURI(AppUtils.toCdnUrl(content.getThumbnail()));
            }
        }
    }
    /**
     * MP3 opens the audio screen, VIMEO goes through the fetch above, YOUTUBE and IMAGE open their
     * players, and PDF, HTML and any other type open in the web view under the item's title.
     */
    private void openContent() {

        if (this.content==null) return;

        Constants.ActivityTypeCodeFromIEN activityType = Constants.ActivityTypeCodeFromIEN.fromCode(this.content.getActivityTypeCode());
        switch (activityType) {
            case MP3:
                ActivityAudioActivity_.createIntentBuilder(getContext()).setAudioTitle(this.content.getTitle()).setAudioPath(AppUtils.toSchoolUrl(this.content.getLinkOrPath())).start();
                break;
            case VIMEO:
                loadVimeoVideo(this.content.getLinkOrPath());
                break;
            case YOUTUBE:
                Intent intent = new Intent(getContext(), YouTubePlayerActivity.class);
                // The player receives the value parsed from the link, under the "YouTubeLink" key.
                intent.putExtra("YouTubeLink", YouTubePlayerActivity.parseYouTubeLink(this.content.getLinkOrPath()));
                context.startActivity(intent);
                break;
            case IMAGE:
                GalleryImageSliderActivity_.intentBuilder(getContext()).imageUrl(AppUtils.toSchoolUrl(this.content.getLinkOrPath())).start();
                break;
            case PDF:
            case HTML:
            default:
                AppUtils.openWebViewActivity(getContext(), AppUtils.toSchoolUrl(this.content.getLinkOrPath()), this.content.getTitle());
        }
    }

    /**
     * Sets the placeholder image on the visible side first, so a reused row never shows an old
     * item's image before the item-specific binding replaces it.
     */
    @Override
    public void bind(Object item, int position) {

        this.position = position;
        if (position == 0) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            //first sample
            firstImage.setActualImageResource(R.drawable.ic_test_image);
        } else {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            //second sample
            secondImage.setActualImageResource(R.drawable.ic_test_image);
        }

        // An item of neither type gets only the placeholder.
        if (item instanceof TContent) {

            this.content = (TContent) item;
            bindContent();
        } else if (item instanceof TTeacherActivity) {

            this.teacherActivity = (TTeacherActivity) item;
            bindTeacherActivity();
        }
    }

    @Override
    public void onClick(View v) {

        if (this.content!=null){
            openContent();
        }else if (this.teacherActivity!=null){
            openTeacherActivity();
        }
    }

    /**
     * Both ViewBinder hooks pass straight to ViewBinderUtils.
     */
    @Override
    public void setDataBinder(BaseFragment dataBinder) {
        ViewBinderUtils.bindDataBinder(this, dataBinder);
    }

    @Override
    public void setAdapter(NRecyclerAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
