/*
 * Plays short sound cues from raw resources through one shared SoundPool. loadSound must run
 * first: it loads each MP3 constant's resource from raw() and stores the returned sound id in a
 * map. play looks up that id and stays silent when none is stored. The pool and the map are static
 * and shared through INSTANCE.
 */
package com.evrario.starsteward.support.util;

import android.media.SoundPool;

import com.evrario.starsteward.R;
import com.evrario.starsteward.SfApplication;

import kotlin.NoWhenBranchMatchedException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SoundUtil {
    public static final SoundUtil INSTANCE = new SoundUtil();

    /**
     * Adding a constant needs a case in raw() and an entry in the array loadSound walks, or play
     * finds no id for it.
     */
    public enum MP3 {
        Scan, ScanTip, ScanFail, SignMerge, SignSuccess, ScanFresh, ScanImportant, ScanMotherChild, ScanNeedDoor, ScanNeedPhone, ScanNeedPhotos, NewUserVoice, UserVoiceThis, NewSendTask;

        public final int raw() {
            switch (this) {
                case Scan:
                    return R.raw.scan;
                case ScanTip:
                    return R.raw.scan_tip;
                case ScanFail:
                    return R.raw.scan_fail;
                case SignMerge:
                    return R.raw.sign_merge;
                case SignSuccess:
                    return R.raw.sign_success;
                case ScanFresh:
                    return R.raw.scan_fresh;
                case ScanImportant:
                    return R.raw.scan_important;
                case ScanMotherChild:
                    return R.raw.scan_mother_child;
                case ScanNeedDoor:
                    return R.raw.scan_need_door;
                case ScanNeedPhone:
                    return R.raw.scan_need_phone;
                case ScanNeedPhotos:
                    return R.raw.scan_need_photos;
                case NewUserVoice:
                    return R.raw.user_voice_new;
                case UserVoiceThis:
                    return R.raw.user_voice_this;
                case NewSendTask:
                    return R.raw.send_task_new;
                // No current constant reaches this, since every one has a case above.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Plays at most 10 streams at once.
     */
    private static final SoundPool mSoundPool = new SoundPool(10, 1, 0);
    private static final Map<MP3, Integer> mSoundIds = new LinkedHashMap();

    private SoundUtil() {
    }

    public final void loadSound() {
        try {
            // The array lists all 14 constants in declaration order. A load that throws ends the
            // loop, and the ids stored before it are kept. Calling loadSound again reloads every
            // sample and replaces the stored ids.
            for (MP3 mp3 : new MP3[]{MP3.Scan, MP3.ScanTip, MP3.ScanFail, MP3.SignMerge, MP3.SignSuccess, MP3.ScanFresh, MP3.ScanImportant, MP3.ScanMotherChild, MP3.ScanNeedDoor, MP3.ScanNeedPhone, MP3.ScanNeedPhotos, MP3.NewUserVoice, MP3.UserVoiceThis, MP3.NewSendTask}) {
                mSoundIds.put(mp3, Integer.valueOf(mSoundPool.load(SfApplication.Companion.getContext(), mp3.raw(), 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SoundPool loads asynchronously, so a cue played right after loadSound may be silent until
     * its sample is ready.
     */
    public final void play(MP3 mp3) {
        Integer num = mSoundIds.get(mp3);
        if (num != null) {
            int intValue = num.intValue();
            // Plays at full volume on both channels, with priority 0, no looping and normal rate.
            mSoundPool.play(intValue, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
