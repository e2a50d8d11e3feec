package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.JSON;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.ModelListDataParser;

import java.util.List;

public class BannerImageListResult extends DataModelResult<List<BannerImage>>{

	/**
	 * Parses banner list JSON into a result object.
	 */
	@Override
	public BannerImageListResult parse(String json) {
		// With no model yet, a new instance is parsed from the JSON and returned. The list below
		// is applied to the model of the returned result.
		BannerImageListResult result = null;
		if (this.getModel() == null) {
			result = JSON.parseObject(json, BannerImageListResult.class);
		} else {
			result = this;
		} 
		List<BannerImage> bannerImages = new ModelListDataParser<BannerImage>(BannerImage.class).parse(json);
		// The model's data is replaced only when the list parser returned a list. Otherwise the
		// data stays as it was.
		if (result!=null&&result.getModel()!=null&&bannerImages!=null){
			result.getModel().setData(bannerImages);
		}
		
		return result;
	}

}
