/*
 * Binds the views of R.layout.layout_public_live_view to typed final fields so callers can reach
 * them without repeated lookups. Both inflate overloads inflate that layout, optionally add it to
 * a parent, and hand the inflated root to bind. bind looks up every required id in a fixed order
 * and builds the binding only when all of them are found. The first absent id stops the search and
 * raises a NullPointerException naming the matching field. Instances never change after
 * construction, and getRoot returns the same RelativeLayout that bind received.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.ixmedex.videoplay.VideoPlayRelativeLayout;
import com.ixmedex.widget.SplashView;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.dranonix.bclstring.StringTextView;

public final class LayoutPublicLiveViewBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout there, and the only value getRoot returns;
     * it is private, while every looked-up view is public.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found via R.id.img_close_talk_land; it is the first lookup in bind, so if it is missing its
     * name is the one reported even when other ids are missing too.
     */
    @NonNull
    public final ImageView imgCloseTalkLand;

    /**
     * Typed RelativeLayout, unlike the ImageView fields around it; bind casts the view carrying
     * R.id.img_public_live_back_land to RelativeLayout, so changing that view's class in the
     * layout makes the cast throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout imgPublicLiveBackLand;

    @NonNull
    public final ImageView imgPublicLiveBackPort;

    @NonNull
    public final ImageView imgPublicLiveBottomBackPort;

    @NonNull
    public final ImageView imgPublicLiveBottomPicturePort;

    @NonNull
    public final ImageView imgPublicLiveBottomRateLand;

    @NonNull
    public final ImageView imgPublicLiveBottomRatePort;

    @NonNull
    public final ImageView imgPublicLiveBottomRecordLand;

    @NonNull
    public final ImageView imgPublicLiveBottomRecordPort;

    @NonNull
    public final ImageView imgPublicLiveBottomTalkLand;

    @NonNull
    public final ImageView imgPublicLiveBottomTalkPort;

    @NonNull
    public final ImageView imgPublicLiveBottomVoiceLand;

    @NonNull
    public final ImageView imgPublicLiveBottomVoicePort;

    @NonNull
    public final ImageView imgPublicLiveCaptureLand;

    @NonNull
    public final ImageView imgPublicLiveRedPoint;

    @NonNull
    public final ImageView imgPublicLiveToLandPort;

    /**
     * A LinearLayout, while the other layout_ fields in this group are RelativeLayout; changing a
     * container's class in the XML needs the matching field type and cast in bind changed too, or
     * the cast throws.
     */
    @NonNull
    public final LinearLayout layoutPublicLiveBottomPort;

    @NonNull
    public final RelativeLayout layoutPublicLiveContent;

    @NonNull
    public final RelativeLayout layoutPublicLiveContentBottomLand;

    @NonNull
    public final RelativeLayout layoutPublicLiveContentBottomPort;

    @NonNull
    public final RelativeLayout layoutPublicLiveContentTitleLand;

    @NonNull
    public final RelativeLayout layoutPublicLiveTitlePort;

    /**
     * Custom container from com.ixmedex.videoplay; bind casts to this exact type, so the view
     * under R.id.layout_public_live_video_rl must be this class or a subclass of it.
     */
    @NonNull
    public final VideoPlayRelativeLayout layoutPublicLiveVideoRl;

    @NonNull
    public final LinearLayout llHorRight;

    @NonNull
    public final LinearLayout llPublicLiveBottomPicturePort;

    @NonNull
    public final LinearLayout llPublicLiveBottomPlaybackPort;

    @NonNull
    public final LinearLayout llPublicLiveBottomRatePort;

    @NonNull
    public final LinearLayout llPublicLiveBottomRecordPort;

    @NonNull
    public final LinearLayout llPublicLiveBottomTalkPort;

    @NonNull
    public final LinearLayout llPublicLiveBottomVoicePort;

    @NonNull
    public final RelativeLayout rlPublicLiveView;

    /**
     * The StringTextView fields from here to txtPublicLiveBottomVoicePort come from
     * com.dranonix.bclstring; each is cast from the found view, so a view of any class that is not
     * StringTextView or a subclass would fail the cast.
     */
    @NonNull
    public final StringTextView textPublicLiveSpeedLand;

    @NonNull
    public final StringTextView textPublicLiveSpeedPort;

    @NonNull
    public final StringTextView textPublicLiveStatus;

    @NonNull
    public final StringTextView textPublicLiveTitleLand;

    @NonNull
    public final StringTextView textPublicLiveTitlePort;

    @NonNull
    public final StringTextView textTalk;

    @NonNull
    public final StringTextView txtPublicLiveBottomPicturePort;

    @NonNull
    public final StringTextView txtPublicLiveBottomRatePort;

    @NonNull
    public final StringTextView txtPublicLiveBottomRecordPort;

    @NonNull
    public final StringTextView txtPublicLiveBottomVoicePort;

    @NonNull
    public final ImageView videoplayChanlLock;

    /**
     * A SplashView from com.ixmedex.widget, found via R.id.view_public_live_flash and checked
     * second to last in bind.
     */
    @NonNull
    public final SplashView viewPublicLiveFlash;

    /**
     * Found via R.id.view_public_live_view; it is the final lookup, so reaching the constructor
     * call means it and every earlier id were present.
     */
    @NonNull
    public final VideoSufaceView viewPublicLiveView;

    /**
     * Private so that bind is the only path to an instance; bind passes a non-null view for each
     * parameter because any null sends it to the throw instead. The parameter order must match the
     * argument list in bind exactly, since many parameters share a type and a swap would compile
     * but bind the wrong view.
     */
    private LayoutPublicLiveViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCloseTalkLand,
            @NonNull RelativeLayout imgPublicLiveBackLand, @NonNull ImageView imgPublicLiveBackPort,
            @NonNull ImageView imgPublicLiveBottomBackPort, @NonNull ImageView imgPublicLiveBottomPicturePort,
            @NonNull ImageView imgPublicLiveBottomRateLand, @NonNull ImageView imgPublicLiveBottomRatePort,
            @NonNull ImageView imgPublicLiveBottomRecordLand, @NonNull ImageView imgPublicLiveBottomRecordPort,
            @NonNull ImageView imgPublicLiveBottomTalkLand, @NonNull ImageView imgPublicLiveBottomTalkPort,
            @NonNull ImageView imgPublicLiveBottomVoiceLand, @NonNull ImageView imgPublicLiveBottomVoicePort,
            @NonNull ImageView imgPublicLiveCaptureLand, @NonNull ImageView imgPublicLiveRedPoint,
            @NonNull ImageView imgPublicLiveToLandPort, @NonNull LinearLayout layoutPublicLiveBottomPort,
            @NonNull RelativeLayout layoutPublicLiveContent,
            @NonNull RelativeLayout layoutPublicLiveContentBottomLand,
            @NonNull RelativeLayout layoutPublicLiveContentBottomPort,
            @NonNull RelativeLayout layoutPublicLiveContentTitleLand,
            @NonNull RelativeLayout layoutPublicLiveTitlePort,
            @NonNull VideoPlayRelativeLayout layoutPublicLiveVideoRl, @NonNull LinearLayout llHorRight,
            @NonNull LinearLayout llPublicLiveBottomPicturePort,
            @NonNull LinearLayout llPublicLiveBottomPlaybackPort, @NonNull LinearLayout llPublicLiveBottomRatePort,
            @NonNull LinearLayout llPublicLiveBottomRecordPort, @NonNull LinearLayout llPublicLiveBottomTalkPort,
            @NonNull LinearLayout llPublicLiveBottomVoicePort, @NonNull RelativeLayout rlPublicLiveView,
            @NonNull StringTextView textPublicLiveSpeedLand, @NonNull StringTextView textPublicLiveSpeedPort,
            @NonNull StringTextView textPublicLiveStatus, @NonNull StringTextView textPublicLiveTitleLand,
            @NonNull StringTextView textPublicLiveTitlePort, @NonNull StringTextView textTalk,
            @NonNull StringTextView txtPublicLiveBottomPicturePort,
            @NonNull StringTextView txtPublicLiveBottomRatePort,
            @NonNull StringTextView txtPublicLiveBottomRecordPort,
            @NonNull StringTextView txtPublicLiveBottomVoicePort, @NonNull ImageView videoplayChanlLock,
            @NonNull SplashView viewPublicLiveFlash, @NonNull VideoSufaceView viewPublicLiveView) {
        // Plain assignments with no copying or checks; the fields are final, so each reference is
        // fixed for the life of the binding.
        this.rootView = rootView;
        this.imgCloseTalkLand = imgCloseTalkLand;
        this.imgPublicLiveBackLand = imgPublicLiveBackLand;
        this.imgPublicLiveBackPort = imgPublicLiveBackPort;
        this.imgPublicLiveBottomBackPort = imgPublicLiveBottomBackPort;
        this.imgPublicLiveBottomPicturePort = imgPublicLiveBottomPicturePort;
        this.imgPublicLiveBottomRateLand = imgPublicLiveBottomRateLand;
        this.imgPublicLiveBottomRatePort = imgPublicLiveBottomRatePort;
        this.imgPublicLiveBottomRecordLand = imgPublicLiveBottomRecordLand;
        this.imgPublicLiveBottomRecordPort = imgPublicLiveBottomRecordPort;
        this.imgPublicLiveBottomTalkLand = imgPublicLiveBottomTalkLand;
        this.imgPublicLiveBottomTalkPort = imgPublicLiveBottomTalkPort;
        this.imgPublicLiveBottomVoiceLand = imgPublicLiveBottomVoiceLand;
        this.imgPublicLiveBottomVoicePort = imgPublicLiveBottomVoicePort;
        this.imgPublicLiveCaptureLand = imgPublicLiveCaptureLand;
        this.imgPublicLiveRedPoint = imgPublicLiveRedPoint;
        this.imgPublicLiveToLandPort = imgPublicLiveToLandPort;
        this.layoutPublicLiveBottomPort = layoutPublicLiveBottomPort;
        this.layoutPublicLiveContent = layoutPublicLiveContent;
        this.layoutPublicLiveContentBottomLand = layoutPublicLiveContentBottomLand;
        this.layoutPublicLiveContentBottomPort = layoutPublicLiveContentBottomPort;
        this.layoutPublicLiveContentTitleLand = layoutPublicLiveContentTitleLand;
        this.layoutPublicLiveTitlePort = layoutPublicLiveTitlePort;
        this.layoutPublicLiveVideoRl = layoutPublicLiveVideoRl;
        this.llHorRight = llHorRight;
        this.llPublicLiveBottomPicturePort = llPublicLiveBottomPicturePort;
        this.llPublicLiveBottomPlaybackPort = llPublicLiveBottomPlaybackPort;
        this.llPublicLiveBottomRatePort = llPublicLiveBottomRatePort;
        this.llPublicLiveBottomRecordPort = llPublicLiveBottomRecordPort;
        this.llPublicLiveBottomTalkPort = llPublicLiveBottomTalkPort;
        this.llPublicLiveBottomVoicePort = llPublicLiveBottomVoicePort;
        this.rlPublicLiveView = rlPublicLiveView;
        this.textPublicLiveSpeedLand = textPublicLiveSpeedLand;
        this.textPublicLiveSpeedPort = textPublicLiveSpeedPort;
        this.textPublicLiveStatus = textPublicLiveStatus;
        this.textPublicLiveTitleLand = textPublicLiveTitleLand;
        this.textPublicLiveTitlePort = textPublicLiveTitlePort;
        this.textTalk = textTalk;
        this.txtPublicLiveBottomPicturePort = txtPublicLiveBottomPicturePort;
        this.txtPublicLiveBottomRatePort = txtPublicLiveBottomRatePort;
        this.txtPublicLiveBottomRecordPort = txtPublicLiveBottomRecordPort;
        this.txtPublicLiveBottomVoicePort = txtPublicLiveBottomVoicePort;
        this.videoplayChanlLock = videoplayChanlLock;
        this.viewPublicLiveFlash = viewPublicLiveFlash;
        this.viewPublicLiveView = viewPublicLiveView;
    }

    /**
     * Satisfies ViewBinding with a covariant RelativeLayout return, so callers can use
     * RelativeLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience overload for a detached view: it inflates with no parent and attaches nothing.
     */
    @NonNull
    public static LayoutPublicLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, the one combination that never
        // reaches parent.addView.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds. When attachToParent is true, parent
     * must be non-null, because addView is called on it.
     */
    @NonNull
    public static LayoutPublicLiveViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the root get layout params suited to it, while attachToRoot stays
        // false so inflate returns the layout's own root; with true it would return parent, and
        // bind would search from the wrong view and cast parent as the root.
        View root = inflater.inflate(R.layout.layout_public_live_view, parent, false);
        // Attachment is done by hand after inflating, which keeps root as the inflated view that
        // bind receives.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing id surfaces here as the NullPointerException from bind, after the view has
        // already been added to parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Public and static, so it also works on a view inflated elsewhere whose tree holds every
     * required id. rootView must be a RelativeLayout, since it is cast to one before the
     * constructor call.
     */
    @NonNull
    public static LayoutPublicLiveViewBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String name;
        // A labeled block replaces a chain of nested ifs: each lookup breaks out on null, skipping
        // the return and falling through to the throw below. name is assigned before every break,
        // which lets the compiler accept its use after the block.
        missingId: {
            // Set before the lookup so that, if this view is missing, name holds this field's name
            // when control reaches the throw.
            name = "imgCloseTalkLand";
            // findViewById searches rootView and its descendants for the id; the cast throws
            // ClassCastException when the view found has another class, a failure separate from
            // the null case below.
            ImageView imgCloseTalkLand = (ImageView) rootView.findViewById(R.id.img_close_talk_land);
            // Null means no view in the tree has this id; breaking here skips every later lookup.
            if (imgCloseTalkLand == null) {
                break missingId;
            }

            name = "imgPublicLiveBackLand";
            // The same null check and break repeat for every field below; adding a view means
            // adding a block like this, a constructor parameter and argument, and a field.
            RelativeLayout imgPublicLiveBackLand = (RelativeLayout) rootView.findViewById(R.id.img_public_live_back_land);
            if (imgPublicLiveBackLand == null) {
                break missingId;
            }

            name = "imgPublicLiveBackPort";
            ImageView imgPublicLiveBackPort = (ImageView) rootView.findViewById(R.id.img_public_live_back_port);
            if (imgPublicLiveBackPort == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomBackPort";
            ImageView imgPublicLiveBottomBackPort = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_back_port);
            if (imgPublicLiveBottomBackPort == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomPicturePort";
            ImageView imgPublicLiveBottomPicturePort = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_picture_port);
            if (imgPublicLiveBottomPicturePort == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomRateLand";
            ImageView imgPublicLiveBottomRateLand = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_rate_land);
            if (imgPublicLiveBottomRateLand == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomRatePort";
            ImageView imgPublicLiveBottomRatePort = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_rate_port);
            if (imgPublicLiveBottomRatePort == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomRecordLand";
            ImageView imgPublicLiveBottomRecordLand = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_record_land);
            if (imgPublicLiveBottomRecordLand == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomRecordPort";
            ImageView imgPublicLiveBottomRecordPort = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_record_port);
            if (imgPublicLiveBottomRecordPort == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomTalkLand";
            ImageView imgPublicLiveBottomTalkLand = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_talk_land);
            if (imgPublicLiveBottomTalkLand == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomTalkPort";
            ImageView imgPublicLiveBottomTalkPort = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_talk_port);
            if (imgPublicLiveBottomTalkPort == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomVoiceLand";
            ImageView imgPublicLiveBottomVoiceLand = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_voice_land);
            if (imgPublicLiveBottomVoiceLand == null) {
                break missingId;
            }

            name = "imgPublicLiveBottomVoicePort";
            ImageView imgPublicLiveBottomVoicePort = (ImageView) rootView.findViewById(R.id.img_public_live_bottom_voice_port);
            if (imgPublicLiveBottomVoicePort == null) {
                break missingId;
            }

            name = "imgPublicLiveCaptureLand";
            ImageView imgPublicLiveCaptureLand = (ImageView) rootView.findViewById(R.id.img_public_live_capture_land);
            if (imgPublicLiveCaptureLand == null) {
                break missingId;
            }

            name = "imgPublicLiveRedPoint";
            ImageView imgPublicLiveRedPoint = (ImageView) rootView.findViewById(R.id.img_public_live_red_point);
            if (imgPublicLiveRedPoint == null) {
                break missingId;
            }

            name = "imgPublicLiveToLandPort";
            // The id mixes case (toLand); R.id constants are generated from the XML ids exactly,
            // so the name here must match the layout character for character.
            ImageView imgPublicLiveToLandPort = (ImageView) rootView.findViewById(R.id.img_public_live_toLand_port);
            if (imgPublicLiveToLandPort == null) {
                break missingId;
            }

            name = "layoutPublicLiveBottomPort";
            LinearLayout layoutPublicLiveBottomPort = (LinearLayout) rootView.findViewById(R.id.layout_public_live_bottom_port);
            if (layoutPublicLiveBottomPort == null) {
                break missingId;
            }

            name = "layoutPublicLiveContent";
            RelativeLayout layoutPublicLiveContent = (RelativeLayout) rootView.findViewById(R.id.layout_public_live_content);
            if (layoutPublicLiveContent == null) {
                break missingId;
            }

            name = "layoutPublicLiveContentBottomLand";
            RelativeLayout layoutPublicLiveContentBottomLand = (RelativeLayout) rootView.findViewById(R.id.layout_public_live_content_bottom_land);
            if (layoutPublicLiveContentBottomLand == null) {
                break missingId;
            }

            name = "layoutPublicLiveContentBottomPort";
            RelativeLayout layoutPublicLiveContentBottomPort = (RelativeLayout) rootView.findViewById(R.id.layout_public_live_content_bottom_port);
            if (layoutPublicLiveContentBottomPort == null) {
                break missingId;
            }

            name = "layoutPublicLiveContentTitleLand";
            RelativeLayout layoutPublicLiveContentTitleLand = (RelativeLayout) rootView.findViewById(R.id.layout_public_live_content_title_land);
            if (layoutPublicLiveContentTitleLand == null) {
                break missingId;
            }

            name = "layoutPublicLiveTitlePort";
            RelativeLayout layoutPublicLiveTitlePort = (RelativeLayout) rootView.findViewById(R.id.layout_public_live_title_port);
            if (layoutPublicLiveTitlePort == null) {
                break missingId;
            }

            name = "layoutPublicLiveVideoRl";
            // A plain RelativeLayout under this id would be found and then fail this cast with
            // ClassCastException, not with the missing-view exception.
            VideoPlayRelativeLayout layoutPublicLiveVideoRl = (VideoPlayRelativeLayout) rootView.findViewById(R.id.layout_public_live_video_rl);
            if (layoutPublicLiveVideoRl == null) {
                break missingId;
            }

            name = "llHorRight";
            LinearLayout llHorRight = (LinearLayout) rootView.findViewById(R.id.ll_hor_right);
            if (llHorRight == null) {
                break missingId;
            }

            name = "llPublicLiveBottomPicturePort";
            LinearLayout llPublicLiveBottomPicturePort = (LinearLayout) rootView.findViewById(R.id.ll_public_live_bottom_picture_port);
            if (llPublicLiveBottomPicturePort == null) {
                break missingId;
            }

            name = "llPublicLiveBottomPlaybackPort";
            LinearLayout llPublicLiveBottomPlaybackPort = (LinearLayout) rootView.findViewById(R.id.ll_public_live_bottom_playback_port);
            if (llPublicLiveBottomPlaybackPort == null) {
                break missingId;
            }

            name = "llPublicLiveBottomRatePort";
            LinearLayout llPublicLiveBottomRatePort = (LinearLayout) rootView.findViewById(R.id.ll_public_live_bottom_rate_port);
            if (llPublicLiveBottomRatePort == null) {
                break missingId;
            }

            name = "llPublicLiveBottomRecordPort";
            LinearLayout llPublicLiveBottomRecordPort = (LinearLayout) rootView.findViewById(R.id.ll_public_live_bottom_record_port);
            if (llPublicLiveBottomRecordPort == null) {
                break missingId;
            }

            name = "llPublicLiveBottomTalkPort";
            LinearLayout llPublicLiveBottomTalkPort = (LinearLayout) rootView.findViewById(R.id.ll_public_live_bottom_talk_port);
            if (llPublicLiveBottomTalkPort == null) {
                break missingId;
            }

            name = "llPublicLiveBottomVoicePort";
            LinearLayout llPublicLiveBottomVoicePort = (LinearLayout) rootView.findViewById(R.id.ll_public_live_bottom_voice_port);
            if (llPublicLiveBottomVoicePort == null) {
                break missingId;
            }

            // The root is never looked up by id and is taken as given, so rlPublicLiveView is
            // whichever view carries R.id.rl_public_live_view; findViewById also checks rootView
            // itself, so it could match the root.
            name = "rlPublicLiveView";
            RelativeLayout rlPublicLiveView = (RelativeLayout) rootView.findViewById(R.id.rl_public_live_view);
            if (rlPublicLiveView == null) {
                break missingId;
            }

            name = "textPublicLiveSpeedLand";
            StringTextView textPublicLiveSpeedLand = (StringTextView) rootView.findViewById(R.id.text_public_live_speed_land);
            if (textPublicLiveSpeedLand == null) {
                break missingId;
            }

            name = "textPublicLiveSpeedPort";
            StringTextView textPublicLiveSpeedPort = (StringTextView) rootView.findViewById(R.id.text_public_live_speed_port);
            if (textPublicLiveSpeedPort == null) {
                break missingId;
            }

            name = "textPublicLiveStatus";
            StringTextView textPublicLiveStatus = (StringTextView) rootView.findViewById(R.id.text_public_live_status);
            if (textPublicLiveStatus == null) {
                break missingId;
            }

            name = "textPublicLiveTitleLand";
            StringTextView textPublicLiveTitleLand = (StringTextView) rootView.findViewById(R.id.text_public_live_title_land);
            if (textPublicLiveTitleLand == null) {
                break missingId;
            }

            name = "textPublicLiveTitlePort";
            StringTextView textPublicLiveTitlePort = (StringTextView) rootView.findViewById(R.id.text_public_live_title_port);
            if (textPublicLiveTitlePort == null) {
                break missingId;
            }

            name = "textTalk";
            StringTextView textTalk = (StringTextView) rootView.findViewById(R.id.text_talk);
            if (textTalk == null) {
                break missingId;
            }

            name = "txtPublicLiveBottomPicturePort";
            StringTextView txtPublicLiveBottomPicturePort = (StringTextView) rootView.findViewById(R.id.txt_public_live_bottom_picture_port);
            if (txtPublicLiveBottomPicturePort == null) {
                break missingId;
            }

            name = "txtPublicLiveBottomRatePort";
            StringTextView txtPublicLiveBottomRatePort = (StringTextView) rootView.findViewById(R.id.txt_public_live_bottom_rate_port);
            if (txtPublicLiveBottomRatePort == null) {
                break missingId;
            }

            name = "txtPublicLiveBottomRecordPort";
            StringTextView txtPublicLiveBottomRecordPort = (StringTextView) rootView.findViewById(R.id.txt_public_live_bottom_record_port);
            if (txtPublicLiveBottomRecordPort == null) {
                break missingId;
            }

            name = "txtPublicLiveBottomVoicePort";
            StringTextView txtPublicLiveBottomVoicePort = (StringTextView) rootView.findViewById(R.id.txt_public_live_bottom_voice_port);
            if (txtPublicLiveBottomVoicePort == null) {
                break missingId;
            }

            name = "videoplayChanlLock";
            ImageView videoplayChanlLock = (ImageView) rootView.findViewById(R.id.videoplay_chanl_lock);
            if (videoplayChanlLock == null) {
                break missingId;
            }

            name = "viewPublicLiveFlash";
            // Example of the failure path: if R.id.view_public_live_flash is absent, name is
            // "viewPublicLiveFlash" at the break, the last lookup is skipped, and the message
            // reads "Missing required view with ID: viewPublicLiveFlash".
            SplashView viewPublicLiveFlash = (SplashView) rootView.findViewById(R.id.view_public_live_flash);
            if (viewPublicLiveFlash == null) {
                break missingId;
            }

            name = "viewPublicLiveView";
            // Last lookup; once it passes, every local above holds a non-null view.
            VideoSufaceView viewPublicLiveView = (VideoSufaceView) rootView.findViewById(R.id.view_public_live_view);
            if (viewPublicLiveView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root cast happens here, after the
            // searches, so a root that holds every id but is not a RelativeLayout still fails,
            // with ClassCastException. Arguments follow the constructor's parameter order one for
            // one.
            return new LayoutPublicLiveViewBinding((RelativeLayout) rootView, imgCloseTalkLand,
                    imgPublicLiveBackLand, imgPublicLiveBackPort, imgPublicLiveBottomBackPort,
                    imgPublicLiveBottomPicturePort, imgPublicLiveBottomRateLand,
                    imgPublicLiveBottomRatePort, imgPublicLiveBottomRecordLand,
                    imgPublicLiveBottomRecordPort, imgPublicLiveBottomTalkLand,
                    imgPublicLiveBottomTalkPort, imgPublicLiveBottomVoiceLand,
                    imgPublicLiveBottomVoicePort, imgPublicLiveCaptureLand, imgPublicLiveRedPoint,
                    imgPublicLiveToLandPort, layoutPublicLiveBottomPort, layoutPublicLiveContent,
                    layoutPublicLiveContentBottomLand, layoutPublicLiveContentBottomPort,
                    layoutPublicLiveContentTitleLand, layoutPublicLiveTitlePort,
                    layoutPublicLiveVideoRl, llHorRight, llPublicLiveBottomPicturePort,
                    llPublicLiveBottomPlaybackPort, llPublicLiveBottomRatePort,
                    llPublicLiveBottomRecordPort, llPublicLiveBottomTalkPort,
                    llPublicLiveBottomVoicePort, rlPublicLiveView, textPublicLiveSpeedLand,
                    textPublicLiveSpeedPort, textPublicLiveStatus, textPublicLiveTitleLand,
                    textPublicLiveTitlePort, textTalk, txtPublicLiveBottomPicturePort,
                    txtPublicLiveBottomRatePort, txtPublicLiveBottomRecordPort,
                    txtPublicLiveBottomVoicePort, videoplayChanlLock, viewPublicLiveFlash,
                    viewPublicLiveView);
        }
        // Reached only through a break; the message carries the field name stored in name, such as
        // "imgCloseTalkLand", not the resource id img_close_talk_land or its number.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
