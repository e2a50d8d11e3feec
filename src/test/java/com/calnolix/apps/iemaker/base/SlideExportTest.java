/*
 * Builds two pages in memory, the first carrying a recording with its user, a text pointer, a
 * whiteboard sub page and an exercise, writes them with SlideExporter and parses the written
 * page_index.xml with CourseIndexReader. The assertions compare what comes back field by field:
 * file names cut to their last part, text with XML special characters, sub pages, exercise answers
 * and each page's stored position.
 */
package com.calnolix.apps.iemaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calnolix.apps.iemaker.base.exercisenode.ExerciseArea;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseItem;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseLayer;
import com.calnolix.apps.iemaker.base.recording.export.SlideExporter;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderUser;
import com.calnolix.apps.iemaker.base.textnode.TextNodeHolder;
import com.calnolix.apps.iemaker.base.textnode.TextPointer;
import com.calnolix.apps.iemaker.base.xml.CourseIndexReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Slides made in the editor (pages with a recording, a text pointer, a nested page and an
 * exercise) are saved to page_index.xml and read back the same.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void slidesAreSavedAndReadBack() throws Exception {
        // Export target; page_index.xml is written into this folder.
        File dir = folder.newFolder("slides");
        // The full path given here comes back as just page1.jpg.
        PageInfo first = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, "/sd/cache/Pdf/page1.jpg", 1024, 768);
        first.audioNode = new AudioLayer();
        AudioRecorderUser user = new AudioRecorderUser(true);
        user.setUserId("m1");
        user.setUserName("Teacher");
        // The user's index 2 is what the recorder below reports as its colour once read back.
        user.setIndex(2);
        first.audioNode.addUser(user);
        AudioRecorderNode node = new AudioRecorderNode("/sd/cache/Audio/rec1.mp3", 0, 2);
        node.setId(7L);
        node.setUserId("m1");
        node.setRelativeX(100f);
        node.setRelativeY(50f);
        first.audioNode.addRecorder(node);
        first.textNode = new TextNodeHolder();
        TextPointer pointer = new TextPointer();
        pointer.setPointerId("t1");
        // Angle brackets and an ampersand must survive writing and parsing as XML, so they check
        // escaping both ways.
        pointer.setContent("Read <this> & that");
        pointer.setRelativeX(10f);
        pointer.setRelativeY(20f);
        first.textNode.addPointer(pointer);
        PageInfo sub = new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, "wb1.png", 1024, 768);
        first.subPages = new ArrayList<PageInfo>();
        first.subPages.add(sub);
        ExerciseLayer exercises = new ExerciseLayer();
        ExerciseItem item = new ExerciseItem();
        item.setIndex(0);
        item.setName("Q1");
        item.setRightAnswer("B");
        ExerciseArea area = new ExerciseArea();
        area.setPageIndex(1);
        area.setWidth(200);
        area.setHeight(80);
        item.addArea(area);
        exercises.addItem(item);
        first.exerciseNode = exercises;
        PageInfo second = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, "page2.jpg", 1024, 768);
        List<PageInfo> pages = new ArrayList<PageInfo>();
        pages.add(first);
        pages.add(second);

        // The test requires export to report success before reading.
        assertTrue(new SlideExporter().export(dir.getPath(), pages));

        // Holds the list the callback hands over; a final list lets the anonymous callback add to
        // it.
        final List<List<PageInfo>> read = new ArrayList<List<PageInfo>>();
        CourseIndexReader reader = new CourseIndexReader(new File(dir, "page_index.xml").getPath());
        reader.setCallback(new CourseIndexReader.Callback() {
            @Override
            public void onIndexLoaded(boolean success, List<PageInfo> list, String message) {
                assertTrue(message, success);
                read.add(list);
            }
        });
        // read.get(0) follows straight after read(), so the callback must already have run by the
        // time read returns.
        reader.read();
        List<PageInfo> back = read.get(0);
        assertEquals(2, back.size());
        PageInfo p1 = back.get(0);
        assertEquals("page1.jpg", p1.name);
        assertEquals(1024, p1.width);
        assertNotNull(p1.audioNode);
        assertEquals(1, p1.audioNode.getNodes().size());
        AudioRecorderNode n = p1.audioNode.getNodes().get(0);
        // Likewise rec1.mp3 loses its /sd/cache/Audio folder.
        assertEquals("rec1.mp3", n.getPath());
        assertEquals(100f, n.getRelativeX(), 0.01f);
        // the recorder takes its color from its user
        assertEquals(2, n.getColor());
        assertEquals("Read <this> & that", p1.textNode.getPointers().get(0).getContent());
        assertEquals(1, p1.getSubPageCount());
        assertEquals(PageInfo.PAGE_TYPE.WHITEBOARD, p1.subPages.get(0).type);
        assertEquals("B", p1.exerciseNode.getItems().get(0).getRightAnswer());
        assertEquals(1, p1.exerciseNode.getItems().get(0).getAreas().get(0).getPageIndex());
        // each page is saved with its own index
        assertEquals(0, p1.flags);
        // Flags 0 and 1 are the two pages' positions in the exported list.
        assertEquals(1, back.get(1).flags);
    }
}
