package com.huawei.hwinteractivesdk;

import io.agora.rtc.IAudioEffectManager;

/**
 * Audio effect manager which provides methods to control sound effects.
 */
public class HWAudioEffectManager {

    /**
     * Fetched once, when this object is created. Every method calls this field without a null
     * check, so the engine must already return an effect manager at that point.
     */
    public IAudioEffectManager manager = HWRtcEngine.getInstance().getAudioEffectManager();

    /**
     * Gets the volume of the audio effects.
     *
     * @return
     * volume of audio effect.
     */
    public double getEffectsVolume() {

        // This and every method below return the manager's result unchanged. Errors are not
        // translated here.
        return manager.getEffectsVolume();
    }

    /**
     * Sets the volume of the audio effects.
     *
     * @param volume      Volume of audio effect.
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int setEffectsVolume(double volume) {

        return manager.setEffectsVolume(volume);
    }

    /**
     * Sets the volume of a specified audio effect.
     *
     * @param soundId
     *                 ID of the audio effect. Each audio effect file is assigned a unique ID by your application.
     * @param volume
     *                 Volume of the specified audio effect.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int setVolumeOfEffect(int soundId, double volume) {

        return manager.setVolumeOfEffect(soundId, volume);
    }

    /**
     * Plays a specified audio effect file.
     *
     * Mixes the audio effect file into the current audio stream. The audio effects are modulated by the parameters.
     *
     * @deprecated Use playEffect(int, String, int, double, double, double, boolean) instead.
     *
     * @param soundId
     *                 ID of the audio effect. Each audio effect file is assigned a unique ID by your application.
     * @param filePath
     *                 Path of the audio effect file.
     * @param loopCount
     *                 The number of times to mix the audio effect file.
     * @param pitch
     *                 The pitch of the audio effect.
     * @param pan
     *                 Sets the pan of the audio effect.
     * @param gain
     *                 The gain of the audio effect.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    @Deprecated
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {

        // Forwards to the six-argument overload, so no publish flag is passed through. Call the
        // seven-argument overload to choose whether the effect goes to remote peers.
        return manager.playEffect(soundId, filePath, loopCount, pitch, pan, gain);
    }

    /**
     * Plays a specified audio effect file.
     *
     * Mixes the audio effect file into the current audio stream. The audio effects are modulated by
     * the parameters.
     *
     * @param soundId     ID of the audio effect.
     *                    Each audio effect file is assigned a unique ID by your application.
     * @param filePath    Path of the audio effect file.
     * @param loopCount   The number of times to mix the audio effect file.
     * @param pitch       The pitch of the audio effect.
     * @param pan         Sets the pan of the audio effect.
     * @param gain        The gain of the audio effect.
     * @param publish     Whether to publish the audio effect to a remote peer:
     *                     - true: Publish the audio effect to a remote peer.
     *                     - false: Do not publish the audio effect to a remote peer.
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {

        // The same soundId is later used by stopEffect, pauseEffect, resumeEffect,
        // setVolumeOfEffect and unloadEffect to address this effect.
        return manager.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
    }

    /**
     * Stops playing a specified audio effect.
     *
     * @param soundId 
	 *				 ID of the audio effect.
	 *               Each audio effect file is assigned a unique ID by your application.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int stopEffect(int soundId) {

        return manager.stopEffect(soundId);
    }

    /**
     * Stops playing all audio effects.
     *
     * @return 
	 *      - 0: Success.
     *  - < 0: Failure.
     */
    public int stopAllEffects() {

        return manager.stopAllEffects();
    }

    /**
     * Preloads a specified audio effect file into the memory.
     *
     * After calling preloadEffect, you can call playEffect to play the loaded audio file.
     *
     * @param soundId
     *               ID of the audio effect.
     *               Each audio effect file is assigned a unique ID by your application.
     * @param filePath
     *               Path of the audio effect file.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int preloadEffect(int soundId, String filePath) {

        // Preload and playEffect should use the same soundId so that playback refers to the loaded
        // file.
        return manager.preloadEffect(soundId, filePath);
    }

    /**
     * Releases a specified preloaded audio effect from the memory.
     *
     * @param soundId
     *                ID of the audio effect.
     *                   Each audio effect file is assigned a unique ID by your application.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int unloadEffect(int soundId) {

        // Takes only the soundId. The file path given to preloadEffect is not needed here.
        return manager.unloadEffect(soundId);
    }

    /**
     * Pauses a specified audio effect.
     *
     * @param soundId
     *                ID of the audio effect.
     *                 Each audio effect file is assigned a unique ID by your application.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int pauseEffect(int soundId) {

        return manager.pauseEffect(soundId);
    }

    /**
     * Pauses all audio effects.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     *
     */
    public int pauseAllEffects() {

        return manager.pauseAllEffects();
    }

    /**
     * Resumes playing a specified audio effect.
     *
     * @param soundId  ID of the audio effect.
     *                 Each audio effect file is assigned a unique ID by your application.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int resumeEffect(int soundId) {

        return manager.resumeEffect(soundId);
    }

    /**
     * Resumes playing all audio effects.
     *
     * @return
     *  - 0: Success.
     *  - < 0: Failure.
     */
    public int resumeAllEffects() {

        return manager.resumeAllEffects();
    }
}
