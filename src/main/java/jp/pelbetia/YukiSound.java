/*
 * Wraps one SoundPool that mixes at most eight streams. load opens an asset, queues it in the pool
 * and adds its pool id to a list, and play, stop and releaseAll then reach the sound by its
 * position in that list. Each entry also keeps the last stream that play started, and that is the
 * only stream stop can end.
 */
package jp.pelbetia;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

/** Plays the game's sounds from the assets; the engine names a sound by the order it was loaded in. */
public class YukiSound {
	private final AssetManager m_assetManager;
	private final SoundPool m_soundPool = new SoundPool.Builder().setMaxStreams(8).build();
	// Per index: the sound pool's sound id and the stream that it last started.
	private final ArrayList<int[]> m_sounds = new ArrayList<int[]>();

	public YukiSound(AssetManager assetManager) {
		m_assetManager = assetManager;
	}

	// Returns the sound's index, or -1 when the file can't be opened.
	public int load(String file_name) {
		int soundId;
		try (AssetFileDescriptor afd = m_assetManager.openFd(file_name)) {
			// The pool decodes the file in the background, so the id is returned at once, but a
			// play issued before decoding ends may stay silent.
			soundId = m_soundPool.load(afd, 1);
		} catch (IOException e) {
			return -1;
		}
		m_sounds.add(new int[] { soundId, 0 });
		return m_sounds.size() - 1;
	}

	public void play(int sound_index, float volume) {
		int[] sound = m_sounds.get(sound_index);
		// Playing the same index again overwrites the stored stream, so an earlier stream of that
		// sound can no longer be stopped.
		sound[1] = m_soundPool.play(sound[0], volume, volume, 1, 0, 1.0f);
	}

	public void stop(int sound_index) {
		m_soundPool.stop(m_sounds.get(sound_index)[1]);
	}

	public void releaseAll() {
		for (int[] sound : m_sounds)
			m_soundPool.unload(sound[0]);
		// Clearing the list makes the next load return index 0 again, so an index kept from before
		// the release points at a new sound or at none.
		m_sounds.clear();
	}
}
