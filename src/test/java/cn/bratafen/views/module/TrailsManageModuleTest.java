/*
 * A Robolectric round trip of one stroke through the database. A module set up for user 7 on
 * note-1 writes two points, closes them into a stroke and saves it, then saves a background
 * colour. A second module reads the block back, and the stroke's times, user id, extra info and
 * point values must match what was written. Deleting the note must then remove both the note
 * entity and its strokes.
 */
package cn.bratafen.views.module;

import android.content.Context;
import android.graphics.Color;

import cn.bratafen.model.entity.note.PointEntity;
import cn.bratafen.model.entity.note.TrailsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrailsManageModuleTest {

    @Test
    public void strokeComesBackFromDatabaseAndDeleteNoteRemovesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The user id set here is stored on each trail; the loaded trail reports 7.
        TrailsManageModule writer = new TrailsManageModule(context).setUserId(7).setup("note-1");
        String block = writer.getLastBlock();
        for (int i = 1; i <= 2; i++) {
            PointEntity point = new PointEntity();
            point.setX(i);
            point.setY(i * 10);
            point.setWidth(0.5f);
            point.setSpeed(0.25f);
            point.setTime(i * 16);
            // Each point is added to the open stroke on this block with colour blue and extra info
            // "T_7". endTrails then closes them into one stroke.
            writer.putTrail(point, block, Color.BLUE, "T_7");
        }
        TrailsEntity stroke = writer.endTrails();
        writer.putTrails(stroke);
        // a trail without times (a background colour) is saved too
        assertEquals(3, writer.putBgColor(Color.RED).getTrailType());
        assertEquals(Color.RED, writer.getLastTrails().getColor());

        // a second module has its own session, so the rows are read from the database
        List<TrailsEntity> loaded = new TrailsManageModule(context).setup("note-1").getTrails(block);
        assertEquals(1, loaded.size());
        TrailsEntity trail = loaded.get(0);
        assertEquals(stroke.getStartTime(), trail.getStartTime());
        assertEquals(stroke.getEndTime(), trail.getEndTime());
        assertEquals(Long.valueOf(7), trail.getUserId());
        assertEquals("T_7", trail.getExtInfo());
        PointEntity second = trail.getTrails().get(1);
        // Point 2 was written with y 2 × 10 = 20, speed 0.25 and time 2 × 16 = 32.
        assertEquals(20f, second.getY(), 0f);
        assertEquals(0.25f, second.getSpeed(), 0f);
        assertEquals(32, second.getTime());

        NoteManageModule notes = new NoteManageModule(context);
        // deleteNote reports success, and a fresh module then finds no strokes left on the block.
        assertTrue(notes.deleteNote("note-1"));
        assertNull(notes.getNoteEntity("note-1"));
        assertTrue(new TrailsManageModule(context).setup("note-1").getTrails(block).isEmpty());
    }
}
