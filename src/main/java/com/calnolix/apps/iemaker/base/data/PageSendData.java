/*
 * Serializable holder for one page's type, path, size and recorded audio nodes, plus a sort id, to
 * be sent to a remote side. The PageInfo constructor copies the page fields and takes the node
 * list from the page's AudioLayer when one is present. Otherwise the fields are set one by one
 * through the setters.
 */
package com.calnolix.apps.iemaker.base.data;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.slide_audio.AudioLayer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类仅用于存放需要发送远端的数据，不可向其添加其他功能
 */
public class PageSendData implements Serializable {
    /**
     * 课件类型
     */
    private PageInfo.PAGE_TYPE pageType;
    /**
     * 路径
     */
    private String path;
    /**
     * 页宽
     */
    private int pageWidth;
    /**
     * 页高
     */
    private int pageHeight;
    /**
     * 录音数据
     */
    private List<AudioRecorderNode> nodeList;
    /**
     * Keeps this default unless setSortid replaces it; neither constructor changes it.
     */
    private String sortid = "slidepage";

    public PageSendData() {

    }

    /**
     * pageInfo must not be null. The path is taken from the page's name field.
     */
    public PageSendData(PageInfo pageInfo) {
        this.pageType = pageInfo.type;
        this.path = pageInfo.name;
        this.pageWidth = pageInfo.width;
        this.pageHeight = pageInfo.height;
        // The cast throws ClassCastException if audioNode is set but is not an AudioLayer; a null
        // audioNode leaves nodeList null.
        AudioLayer audioNode = (AudioLayer) pageInfo.audioNode;
        if (audioNode != null) {
            // Keeps the list that getNodes returns; no copy is made here, so any later change to
            // that list shows up in this object too.
            nodeList = audioNode.getNodes();
        }
    }

    public List<AudioRecorderNode> getNodeList() {
        return nodeList;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public PageInfo.PAGE_TYPE getPageType() {
        return pageType;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getPath() {
        return path;
    }

    /**
     * Accepts only an ArrayList, while getNodeList hands back the broader List type.
     */
    public void setNodeList(ArrayList<AudioRecorderNode> nodeList) {
        this.nodeList = nodeList;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageType(PageInfo.PAGE_TYPE pageType) {
        this.pageType = pageType;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

}
