/*
 * Plays MIDI through the Mobile Media API. playTrack swaps in a single looping currentPlayer,
 * setVolume starts, stops and levels it, and stopMusic stops and closes it. When no instance
 * exists yet, startIntro prefetches a player array and starts a thread that checks pendingIndex
 * every 50 ms and replays the queued player from the start. All state is static and shared between
 * callers and that thread, and the stored volume decides whether anything gets started.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import calrarel.CalraRel;

public final class MidiPlayer implements Runnable
{

    static
    {
        CalraRel.classLoaded("hb");
    }

    private static Thread thread;
    private static boolean running;
    /**
     * Steps scaled by 20 for VolumeControl, so 5 gives 100, the top of its 0–100 range; 0 or less
     * means silent.
     */
    private static int volume;
    private static Player[] players;
    private static Player currentPlayer;

    /**
     * -1 means nothing is queued.
     */
    private static int pendingIndex = -1;

    private static MidiPlayer instance;

    public static void startIntro()
    {
        if (instance == null)
        {
            players = new Player[2];
            try
            {
                players[0] = Manager.createPlayer(
                        CalraRel.getResourceAsStream("".getClass(), "/map/avatarintro2.mid", "hb"),
                        "audio/midi");
                // Prefetching acquires resources up front, so a later start can begin sooner.
                players[0].prefetch();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (MediaException e)
            {
                e.printStackTrace();
            }

            instance = new MidiPlayer();
            // Set before the thread starts, so its loop runs.
            running = true;
            thread = new Thread(instance);
            thread.start();
        }
    }

    public static void stopMusic()
    {
        if (currentPlayer != null)
        {
            // Only a STARTED player needs stop. close follows either way, which leaves
            // currentPlayer CLOSED, and setVolume checks for that state.
            if (currentPlayer.getState() == Player.STARTED)
            {
                try
                {
                    currentPlayer.stop();
                }
                catch (MediaException e)
                {
                    e.printStackTrace();
                }
            }
            currentPlayer.close();
        }
    }
    public static String trackPath = "/map/avatarintro2.mid";

    public static void playTrack(String resourcePath)
    {
        MidiPlayer.stopMusic();
        try
        {
            currentPlayer = Manager.createPlayer(
                    CalraRel.getResourceAsStream("".getClass(), resourcePath, "hb"),
                    "audio/midi");

            // A loop count of -1 repeats the track indefinitely.
            currentPlayer.setLoopCount(-1);
            // At volume 0 or less the new player is left unstarted; a later setVolume above 0
            // starts it.
            if (volume <= 0)
            {
                return;
            }
            currentPlayer.start();
            ((VolumeControl) ((Controllable) MidiPlayer.currentPlayer).getControl("VolumeControl"))
                    .setLevel(volume * 20);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (MediaException e)
        {
            e.printStackTrace();
        }
    }

    public static void setVolume(int level)
    {
        // Skips a missing or closed player. A level above 0 resumes the player and sets its level,
        // while 0 or less stops it.
        if ((currentPlayer != null) && (currentPlayer.getState() != Player.CLOSED))
        {
            try
            {
                if (level > 0)
                {
                    currentPlayer.start();
                    ((VolumeControl) ((Controllable) currentPlayer).getControl("VolumeControl"))
                            .setLevel(level * 20);
                }
                else
                {
                    currentPlayer.stop();
                }
            }
            catch (MediaException e)
            {
                e.printStackTrace();
            }
        }
        // Stored whether or not a player was adjusted, so the next playTrack or queued sound uses
        // it.
        volume = level;
    }

    // plays the queued sound, if any, then polls again every 50 ms
    public final void run()
    {
        while (running)
        {
            if ((pendingIndex > -1) && (pendingIndex < players.length))
            {
                CalraRel.out.println(volume);
                try
                {
                    // At volume 0 the queued sound is skipped but still dequeued.
                    if (volume > 0)
                    {
                        ((VolumeControl) ((Controllable) players[pendingIndex])
                                .getControl("VolumeControl"))
                                .setLevel(volume * 20);
                        players[pendingIndex].setMediaTime(0L);
                        players[pendingIndex].start();
                    }
                    // Reached only when no MediaException is thrown; otherwise the index stays
                    // queued and is retried on the next poll.
                    pendingIndex = -1;
                }
                catch (MediaException e)
                {
                }
            }
            try
            {
                Thread.sleep(50L);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * Restores the field initializers' values as well as repeating the class-loaded call.
     */
    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hb");
        pendingIndex = -1;
        trackPath = "/map/avatarintro2.mid";
    }

    public static void staticSuperCleaningRoutine()
    {
        thread = null;
        // With running false, a live polling thread leaves its loop after its current sleep.
        running = false;
        volume = 0;
        players = null;
        currentPlayer = null;
        pendingIndex = 0;
        instance = null;
        trackPath = null;
    }
}
