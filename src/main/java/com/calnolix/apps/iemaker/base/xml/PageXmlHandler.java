/*
 * Builds a tree of PageInfo objects from a SAX parse of a page XML document, attaching audio
 * recorders, course items, text pointers and exercise items to the page they appear under.
 * startElement sends every tag except version to handleElement, which creates pages or fills the
 * current page's layers. endElement clears the container flags and unwinds nesting. The in* flags
 * and the currentPage, parentPage and currentPageList fields carry state from one event to the
 * next, so a parse depends on the order of elements in the document. A version element read before
 * the pages changes how page_index is stored, and getPages should be called only after parsing
 * ends, because it attaches the shared exercise layer then.
 */
package com.calnolix.apps.iemaker.base.xml;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeItem;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeLayer;
import com.calnolix.apps.iemaker.base.coursenode.CourseUser;
import com.calnolix.apps.iemaker.base.data.UserInfo2;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseArea;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseItem;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseLayer;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderUser;
import com.calnolix.apps.iemaker.base.textnode.TextNodeHolder;
import com.calnolix.apps.iemaker.base.textnode.TextPointer;
import com.calnolix.apps.iemaker.base.textnode.TextPointerUser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageXmlHandler extends DefaultHandler {

    private boolean collecting = false;
    private StringBuilder textBuffer;

    /**
     * Top-level pages returned by getPages. currentPageList starts out pointing at this list and
     * is swapped to a sub-page list while a child_page element is open.
     */
    private List<PageInfo> pages = new ArrayList<PageInfo>();
    /**
     * Page whose child_page element is open. It is null at top level, so pages there get level 0
     * and no parent.
     */
    private PageInfo parentPage;
    private List<PageInfo> currentPageList = pages;
    /**
     * The most recent page element. Recorders, users, course items and pointers attach to it. It
     * is null from the start of a child_page until the first nested page element begins.
     */
    private PageInfo currentPage;
    private ExerciseItem currentExercise;
    /**
     * Each of these flags is set by a container's start tag and cleared by its end tag. They
     * decide which layer a user element joins and whether child elements are read at all.
     */
    private boolean inAudioRecorders;
    private boolean inWeikes;
    private boolean inExerciseItems;
    private boolean inTextPointers;
    /**
     * One exercise layer for the whole document. Every exercise_items block adds to it, and
     * getPages later shares it among the top-level pages.
     */
    private ExerciseLayer exerciseSet;
    /**
     * While inVersion is set, characters appends text to versionBuffer. endElement turns the
     * buffer into version, which handleElement compares with "1.0" when it reads page_index.
     */
    private boolean inVersion = false;
    private StringBuilder versionBuffer;
    private String version = null;

    /**
     * Fills a recorder from its attributes, then decides whether to keep it. Numeric attributes
     * are parsed only when non-empty, and a value that fails to parse is logged and the field is
     * left as it was.
     */
    private void readRecorder(Attributes attributes, AudioRecorderNode node) {
        String v = attributes.getValue("recorder_id");
        if (!TextUtils.isEmpty(v)) {
            try {
                node.setId(Long.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("recorder_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                node.setType(Integer.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        node.setPath(attributes.getValue("path"));
        v = attributes.getValue("rx");
        if (!TextUtils.isEmpty(v)) {
            try {
                node.setRelativeX(Float.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("ry");
        if (!TextUtils.isEmpty(v)) {
            try {
                node.setRelativeY(Float.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        node.setUserId(attributes.getValue("memId"));
        if (TextUtils.isEmpty(node.getUserId())) {
            node.setUserId("00000000-0000-0000-0000-000000000000");
        }
        v = attributes.getValue("user_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                node.setUserType(Integer.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        node.setState(2);
        // 颜色取自该录音所属用户
        UserInfo2 user = currentPage.audioNode.findUser(node.getUserId(), node.getUserType());
        if (user != null) {
            node.setColor(user.getColor());
        }
        // A recorder joins the layer only when its colour is below 9. A colour of 4 is added; a
        // colour of 9 or more is parsed and then dropped.
        if (node.getColor() < 9) {
            currentPage.audioNode.addRecorder(node);
        }
    }

    /**
     * Copies a weike element's attributes into a course item. Each integer or float attribute is
     * parsed only when non-empty, and a parse failure is logged and leaves that field unchanged.
     */
    private void readCourseSource(Attributes attributes, CourseNodeItem item) {
        String v = attributes.getValue("source_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setSourceType(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setSourceId(attributes.getValue("source_id"));
        item.setSourceUrl(attributes.getValue("source_url"));
        v = attributes.getValue("source_screen_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setSourceScreenType(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setSourceName(attributes.getValue("source_name"));
        item.setSourceShareAddress(attributes.getValue("source_share_address"));
        item.setSourceConvertUrl(attributes.getValue("source_convert_url"));
        item.setSourceResId(attributes.getValue("source_res_id"));
        v = attributes.getValue("source_res_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setSourceResType(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("rx");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setRelativeX(Float.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("ry");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setRelativeY(Float.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setMemId(attributes.getValue("memId"));
    }

    /**
     * Numeric attributes go through Integer.valueOf with no emptiness check, so a missing or
     * malformed total_score or student_score throws NumberFormatException, which is caught and
     * logged, and that score is left unset. locked becomes true only for the text "true", in any
     * letter case.
     */
    private void readExerciseSet(Attributes attributes, ExerciseLayer layer) {
        layer.setCreateId(attributes.getValue("create_id"));
        layer.setCreateName(attributes.getValue("create_name"));
        layer.setCreateTime(attributes.getValue("create_time"));
        try {
            layer.setTotalScore(Integer.valueOf(attributes.getValue("total_score")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        layer.setStudentId(attributes.getValue("student_id"));
        layer.setStudentName(attributes.getValue("student_name"));
        layer.setStudentCommitTime(attributes.getValue("student_commit_time"));
        try {
            layer.setStudentScore(Integer.valueOf(attributes.getValue("student_score")).intValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        layer.setLocked(Boolean.valueOf(attributes.getValue("locked")));
    }

    /**
     * Reads one exercise item. Integer and float fields are parsed only when present, so a bad
     * "score" value is logged and the item keeps its prior score; string fields are copied as
     * given, including null.
     */
    private void readExerciseItem(Attributes attributes, ExerciseItem item) {
        String v = attributes.getValue("index");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setIndex(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setName(attributes.getValue("name"));
        v = attributes.getValue("type");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setType(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setTypeName(attributes.getValue("type_name"));
        v = attributes.getValue("item_count");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setItemCount(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setSrcText(attributes.getValue("src_text"));
        item.setSrcResId(attributes.getValue("src_res_id"));
        item.setSrcResUrl(attributes.getValue("src_res_url"));
        item.setSrcResName(attributes.getValue("src_res_name"));
        item.setRightAnswer(attributes.getValue("right_answer"));
        item.setRightAnswerResId(attributes.getValue("right_answer_res_id"));
        item.setRightAnswerResUrl(attributes.getValue("right_answer_res_url"));
        item.setRightAnswerResName(attributes.getValue("right_answer_res_name"));
        item.setAnalysis(attributes.getValue("analysis"));
        item.setAnalysisResId(attributes.getValue("analysis_res_id"));
        item.setAnalysisResUrl(attributes.getValue("analysis_res_url"));
        item.setAnalysisResName(attributes.getValue("analysis_res_name"));
        v = attributes.getValue("score");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setScore(Float.parseFloat(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setSubscore(attributes.getValue("subscore"));
        item.setStudentAnswer(attributes.getValue("student_answer"));
        item.setStudentAnswerResId(attributes.getValue("student_answer_res_id"));
        item.setStudentAnswerResUrl(attributes.getValue("student_answer_res_url"));
        item.setStudentAnswerResName(attributes.getValue("student_answer_res_name"));
        v = attributes.getValue("student_score");
        if (!TextUtils.isEmpty(v)) {
            try {
                item.setStudentScore(Float.parseFloat(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.setStudentSubscore(attributes.getValue("student_subscore"));
        item.setStudentState(attributes.getValue("student_state"));
    }

    /**
     * Always creates and attaches a new area, even when every attribute is missing or unparsable.
     * In that case the area keeps its default bounds.
     */
    private void readExerciseArea(Attributes attributes, ExerciseItem item) {
        ExerciseArea area = new ExerciseArea();
        String v = attributes.getValue("page_index");
        if (!TextUtils.isEmpty(v)) {
            try {
                area.setPageIndex(Integer.parseInt(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("left");
        if (!TextUtils.isEmpty(v)) {
            try {
                area.setLeft(Float.parseFloat(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("top");
        if (!TextUtils.isEmpty(v)) {
            try {
                area.setTop(Float.parseFloat(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("width");
        if (!TextUtils.isEmpty(v)) {
            try {
                area.setWidth(Float.parseFloat(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("height");
        if (!TextUtils.isEmpty(v)) {
            try {
                area.setHeight(Float.parseFloat(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        item.addArea(area);
    }

    /**
     * Shared by the three user kinds. An empty or missing name switches to the default name, and
     * colour and user_type are parsed only when present.
     */
    private void readUser(Attributes attributes, UserInfo2 user) {
        user.setMemId(attributes.getValue("memId"));
        user.setName(attributes.getValue("name"));
        if (TextUtils.isEmpty(user.getName())) {
            user.useDefaultName();
        }
        String v = attributes.getValue("color");
        if (!TextUtils.isEmpty(v)) {
            try {
                user.setColor(Integer.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("user_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                user.setUserType(Integer.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a text pointer's id, content, relative position, owner and user type. Float and
     * integer attributes that are missing or malformed leave the field unchanged.
     */
    private void readTextPointer(Attributes attributes, TextPointer pointer) {
        pointer.setPointerId(attributes.getValue("pointer_id"));
        pointer.setContent(attributes.getValue("content"));
        String v = attributes.getValue("rx");
        if (!TextUtils.isEmpty(v)) {
            try {
                pointer.setRelativeX(Float.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        v = attributes.getValue("ry");
        if (!TextUtils.isEmpty(v)) {
            try {
                pointer.setRelativeY(Float.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pointer.setMemId(attributes.getValue("memId"));
        v = attributes.getValue("user_type");
        if (!TextUtils.isEmpty(v)) {
            try {
                pointer.setUserType(Integer.valueOf(v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the list and parent as parameters, read from the fields when startElement calls it.
     * A page is therefore added to the list that was current when its tag opened, even though
     * child_page later replaces the fields.
     */
    private void handleElement(String localName, Attributes attributes, List<PageInfo> currentPageList, PageInfo parentPage) {
        if (localName.equals("page")) {
            String id = attributes.getValue("path");
            PageInfo.PAGE_TYPE type = PageInfo.PAGE_TYPE.IMAGE;
            // Screen sizes default to -1 and are parsed as floats, then truncated: "1280.7"
            // becomes 1280.
            int logicWidth = -1;
            String v = attributes.getValue("screen_width");
            if (!TextUtils.isEmpty(v)) {
                try {
                    logicWidth = Float.valueOf(v).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int logicHeight = -1;
            v = attributes.getValue("screen_height");
            if (!TextUtils.isEmpty(v)) {
                try {
                    logicHeight = Float.valueOf(v).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            v = attributes.getValue("page_type");
            if (!TextUtils.isEmpty(v)) {
                try {
                    // An unknown page_type name throws inside Enum.valueOf, so type stays IMAGE. A
                    // PDF_IMAGE value is also folded into IMAGE.
                    type = Enum.valueOf(PageInfo.PAGE_TYPE.class, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type.equals(PageInfo.PAGE_TYPE.PDF_IMAGE)) {
                    type = PageInfo.PAGE_TYPE.IMAGE;
                }
            }
            String bgImage = attributes.getValue("media_path");
            PageInfo page = new PageInfo(type, bgImage, id, logicWidth, logicHeight);
            currentPage = page;
            // Root pages get level 0, pages inside one child_page get level 1, and so on.
            page.level = parentPage != null ? parentPage.level + 1 : 0;
            page.parentPage = parentPage;
            // childPages points at the list this page itself was added to, which is its own
            // sibling list. endElement uses it to restore currentPageList when a child_page
            // closes.
            page.childPages = currentPageList;
            String pageIndex = attributes.getValue("page_index");
            // page_index is stored in flags. For a version-1.0 document a positive index is
            // lowered by one, so "3" gives 2 and "0" stays 0. This works only if the version
            // element came earlier in the stream.
            if (!TextUtils.isEmpty(pageIndex)) {
                try {
                    currentPage.flags = Integer.parseInt(pageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (version != null && version.equals("1.0") && currentPage.flags > 0) {
                    currentPage.flags--;
                }
            }
            // The source_* attributes of a page are stored in the page's extra flags, caption,
            // title, offsets, note, comment and media path.
            v = attributes.getValue("source_type");
            if (!TextUtils.isEmpty(v)) {
                try {
                    currentPage.setExtraFlags(Integer.parseInt(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            currentPage.setCaption(attributes.getValue("source_id"));
            currentPage.setTitle(attributes.getValue("source_url"));
            v = attributes.getValue("source_screen_type");
            if (!TextUtils.isEmpty(v)) {
                try {
                    currentPage.setOffsetX(Integer.parseInt(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            currentPage.setNote(attributes.getValue("source_name"));
            currentPage.setComment(attributes.getValue("source_share_address"));
            currentPage.setMediaPath(attributes.getValue("source_res_id"));
            v = attributes.getValue("source_res_type");
            if (!TextUtils.isEmpty(v)) {
                try {
                    currentPage.setOffsetY(Integer.parseInt(v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (currentPageList != null) {
                currentPageList.add(page);
            }
        } else if (localName.equals("audio_recorders")) {
            inAudioRecorders = true;
            // Creates the audio layer only once per page, so several audio_recorders blocks on one
            // page add to the same layer.
            if (currentPage.audioNode == null) {
                currentPage.audioNode = new AudioLayer(null);
            }
            String usersJson = attributes.getValue("users");
            if (!TextUtils.isEmpty(usersJson)) {
                // The users attribute holds a JSON array parsed with fastjson. Each user is marked
                // as persisted and the list is set on the layer, before any user elements inside
                // the block are added.
                List<AudioRecorderUser> userList = JSON.parseArray(usersJson, AudioRecorderUser.class);
                if (userList != null && userList.size() > 0) {
                    for (int i = 0; i < userList.size(); i++) {
                        userList.get(i).setPersisted(true);
                    }
                    currentPage.audioNode.setUsers(userList);
                }
            }
        } else if (localName.equals("weikes")) {
            inWeikes = true;
            if (currentPage.courseNode == null) {
                currentPage.courseNode = new CourseNodeLayer();
            }
        } else if (localName.equals("exercise_items")) {
            inExerciseItems = true;
            // Every exercise_items block in the document reuses the same layer, so a later block's
            // set attributes overwrite the earlier ones.
            if (exerciseSet == null) {
                exerciseSet = new ExerciseLayer();
            }
            readExerciseSet(attributes, exerciseSet);
        } else if (localName.equals("text_pointers")) {
            inTextPointers = true;
            if (currentPage.textNode == null) {
                currentPage.textNode = new TextNodeHolder();
            }
        } else if (localName.equals("user")) {
            // A user goes to the first open container in this order: audio recorders, weikes, then
            // text pointers. Outside all three, or inside exercise_items, the element is ignored.
            if (inAudioRecorders) {
                if (currentPage.audioNode == null) {
                    currentPage.audioNode = new AudioLayer(null);
                }
                AudioRecorderUser audioRecorderUser = new AudioRecorderUser(true);
                readUser(attributes, audioRecorderUser);
                currentPage.audioNode.addUser(audioRecorderUser);
            } else if (inWeikes) {
                if (currentPage.courseNode == null) {
                    currentPage.courseNode = new CourseNodeLayer();
                }
                CourseUser courseUser = new CourseUser();
                readUser(attributes, courseUser);
                currentPage.courseNode.addUser(courseUser);
            } else if (inTextPointers) {
                if (currentPage.textNode == null) {
                    currentPage.textNode = new TextNodeHolder();
                }
                TextPointerUser textPointerUser = new TextPointerUser();
                readUser(attributes, textPointerUser);
                currentPage.textNode.addUser(textPointerUser);
            }
        } else if (localName.equals("weike")) {
            // A weike element counts only inside a weikes block.
            if (inWeikes) {
                if (currentPage.courseNode == null) {
                    currentPage.courseNode = new CourseNodeLayer();
                }
                CourseNodeItem item = new CourseNodeItem();
                readCourseSource(attributes, item);
                currentPage.courseNode.addItem(item);
            }
        } else if (localName.equals("exercise_item")) {
            // The item is held in currentExercise so that later area elements can attach to it.
            // endElement adds it to the exercise layer when the item closes.
            if (inExerciseItems) {
                ExerciseItem item = new ExerciseItem();
                readExerciseItem(attributes, item);
                currentExercise = item;
            }
        } else if (localName.equals("area")) {
            // An area attaches to the last item started. Areas outside exercise_items, or before
            // any item, are skipped.
            if (inExerciseItems && currentExercise != null) {
                readExerciseArea(attributes, currentExercise);
            }
        } else if (localName.equals("text_pointer")) {
            if (inTextPointers) {
                if (currentPage.textNode == null) {
                    currentPage.textNode = new TextNodeHolder();
                }
                TextPointer textPointer = new TextPointer();
                readTextPointer(attributes, textPointer);
                currentPage.textNode.addPointer(textPointer);
            }
        } else if (localName.equals("recorder")) {
            // readRecorder both fills the node and decides whether to add it to the layer. Nothing
            // is added here.
            if (inAudioRecorders) {
                if (currentPage.audioNode == null) {
                    currentPage.audioNode = new AudioLayer();
                }
                AudioRecorderNode node = new AudioRecorderNode();
                readRecorder(attributes, node);
            }
        } else if (localName.equals("child_page")) {
            // Opens a nesting level. Pages that follow go into the current page's new subPages
            // list, with that page as parent, until the matching end tag.
            currentPage.subPages = new ArrayList<PageInfo>();
            this.currentPageList = currentPage.subPages;
            this.parentPage = currentPage;
            currentPage = null;
        }
    }

    /**
     * Every top-level page receives the same exercise layer, which is null if the document had no
     * exercise_items. Nested sub-pages are not given it here.
     */
    public List<PageInfo> getPages() {
        for (PageInfo pageInfo : pages) {
            pageInfo.exerciseNode = exerciseSet;
        }
        return pages;
    }

    /**
     * Null unless a version element with text was parsed.
     */
    public String getVersion() {
        return version;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null && collecting) {
            textBuffer.append(ch, start, length);
        }
        if (inVersion) {
            if (versionBuffer == null) {
                versionBuffer = new StringBuilder();
            }
            versionBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals("version")) {
            if (versionBuffer != null) {
                version = versionBuffer.toString();
                versionBuffer = null;
            }
            inVersion = false;
        } else if (localName.equals("audio_recorders")) {
            inAudioRecorders = false;
        } else if (localName.equals("weikes")) {
            inWeikes = false;
        } else if (localName.equals("exercise_items")) {
            inExerciseItems = false;
        } else if (localName.equals("exercise_item")) {
            if (exerciseSet != null && currentExercise != null) {
                exerciseSet.addItem(currentExercise);
            }
        } else if (localName.equals("text_pointers")) {
            // Runs once all pointers and users of the block are read. textNode exists because the
            // text_pointers start tag created it.
            currentPage.textNode.organizePointers();
            currentPage.textNode.refreshUsers();
            inTextPointers = false;
        }
        // Unwinds one nesting level. It expects at least one page inside the child_page, since it
        // reads currentPage.parentPage. For root A with child B: at B's end, currentPageList goes
        // back to A's sibling list, currentPage goes back to A, and parentPage goes back to A's
        // parent, which is null.
        if (localName.equals("child_page")) {
            PageInfo parentPage = currentPage.parentPage;
            currentPageList = parentPage.childPages;
            currentPage = this.parentPage;
            this.parentPage = parentPage.parentPage;
        }
    }

    public void setUser(User user) {
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("version")) {
            inVersion = true;
        } else {
            handleElement(localName, attributes, currentPageList, parentPage);
        }
    }
}
