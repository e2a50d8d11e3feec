/*
 * Collects section resources, as a process-wide singleton, into a single UploadParameter for task
 * type 16. addResources creates the parameter with default dates and scoring on first use,
 * converts each SectionResListVo to a LookResDto through SectionResConverter and appends the
 * results. reset discards everything, so the next addResources starts a fresh parameter.
 * getResourceCount reports how many items have been appended so far.
 */
package com.torvibex.app.wawaschool.upload;

import android.app.Activity;

import com.torvibex.app.wawaschool.IntroductionForReadCourseActivity;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.SectionResConverter;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.ResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.galtalin.client.pojo.ResourceInfo;
import com.galtalin.intleducation.module.learn.vo.SectionResListVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadManager {
	private UploadParameter uploadParameter = null;
	
	/**
	 * The JVM creates the instance once, when the holder class is first loaded by getInstance.
	 */
	private static class SingletonHolder {
		private static UploadManager instance = new UploadManager();
	}
	
	public static UploadManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Items whose converted tag is null are skipped, so the output can be shorter than the input.
	 * For types where isTypeOne is true, the tag first gets a one-element split list holding its
	 * own ResourceInfo, and that list is copied into the DTO.
	 */
	private List<LookResDto> convertToLookResDtos(ArrayList<SectionResListVo> listVos) {
		List<LookResDto> lookResDtoList = new ArrayList<>();
		for (int i = 0; i < listVos.size(); i++) {
			SectionResListVo resListVo = listVos.get(i);
			ResourceInfoTag infoTag = SectionResConverter.toResourceInfoTag(resListVo);
			if (infoTag != null) {
				if (SectionResConverter.isTypeOne(resListVo.getResType())) {
					ResourceInfo resourceInfo = infoTag.toResourceInfo();
					List<ResourceInfo> infoList = new ArrayList<>();
					infoList.add(resourceInfo);
					infoTag.setSplitInfoList(infoList);
				}

			}

			if (infoTag == null) {
				continue;
			}
			LookResDto vo = new LookResDto();
			vo.setResId(infoTag.getResId());
			vo.setCourseResType(infoTag.getResourceType());
			vo.setResTitle(infoTag.getTitle());
			vo.setAuthor(infoTag.getAuthorId());
			vo.setResUrl(infoTag.getResourcePath());
			vo.setImgPath(infoTag.getImgPath());
			vo.setSplitInfoList(infoTag.getSplitInfoList());
			vo.setAuthorName(infoTag.getAuthorName());
			vo.setCreateTime(infoTag.getCreateTime());
			vo.setResCourseId(infoTag.getResCourseId());
			lookResDtoList.add(vo);
		}
		return lookResDtoList;
	}
	
	public void addResources(ArrayList<SectionResListVo> listVos) {
		// Null or empty input leaves the state untouched and does not create a parameter.
		if (listVos == null || listVos.size() == 0) {
			return;
		}
		
		// The defaults apply only when no parameter exists yet. A parameter supplied through
		// setUploadParameter keeps its own dates, type and scoring. The start date is today, and
		// the end date is DateUtils.addDays applied to today, both as yyyy-MM-dd.
		if (uploadParameter == null) {
			uploadParameter = new UploadParameter();
			String beginDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
			String endDate = DateUtils.formatDate(
					DateUtils.addDays(new Date()), "yyyy-MM-dd");
			uploadParameter.setDisContent("");
			uploadParameter.setStartDate(beginDate);
			uploadParameter.setDescription("");
			uploadParameter.setEndDate(endDate);
			uploadParameter.setTaskType(16);
			uploadParameter.setNeedScore(true);
			uploadParameter.setScoringRule(2);
		}
		
		// A parameter without a list gets a new one attached, so that later appends and counts see
		// the same list.
		List<LookResDto> lookResDtoList = uploadParameter.getLookResDtoList();
		if (lookResDtoList == null) {
			lookResDtoList = new ArrayList<LookResDto>();
			uploadParameter.setLookResDtoList(lookResDtoList);
		}
		List<LookResDto> lookResDtoArrayList = convertToLookResDtos(listVos);
		// Duplicates are not filtered, so adding the same input twice doubles the count.
		lookResDtoList.addAll(lookResDtoArrayList);
	}
	
	public void reset() {
		uploadParameter = null;
	}
	
	public void openIntroduction(Activity activity) {
		IntroductionForReadCourseActivity.start(
				activity, 16, null);
	}
	
	/**
	 * Returns 0 before any resources are added, after reset, or when the parameter has no list.
	 */
	public int getResourceCount() {
		if (uploadParameter == null) {
			return 0;
		}
		List<LookResDto> lookResDtoList = uploadParameter.getLookResDtoList();
		if (lookResDtoList == null) {
			return 0;
		}
		return lookResDtoList.size();
	}
	
	public UploadParameter getUploadParameter() {
		return uploadParameter;
	}
	
	public void setUploadParameter(UploadParameter uploadParameter) {
		this.uploadParameter = uploadParameter;
	}
}
