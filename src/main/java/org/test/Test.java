package org.test;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.dralelin.des.CheckDataAdapter;
import org.dralelin.exception.DataPatternException;

public class Test {
	/**
	 * Follows the same steps as AddTest, with camelCase content keys and two setDesBinary items
	 * pointing at local file paths.
	 */
	public static void main(String[] args) {
		try {
			// Start time for the elapsed milliseconds printed before the send.
			long begin = System.currentTimeMillis();
			// One adapter is shared by every loop pass, so reSet runs first in each pass; the
			// server address is set only once, before the loop.
			CheckDataAdapter cda = new CheckDataAdapter();
			//设置服务器地址
			cda.setServerIp("localhost");
			//设置服务器端口
			cda.setServerPort("80");
			
			
			//1 条数据的校验
			for (int i = 0; i < 1; i++) {
				
				//用于重置工具
				cda.reSet();
				//设置 dataNo 具体参数值见文档说明
				cda.setDesTitle("DATA_NO", "501");
				//设置 dataEn 具体参数值见文档说明
				cda.setDesTitle("DATA_EN", "tenderProject");
				//设置 dataCn 具体参数值见文档说明
				cda.setDesTitle("DATA_CN", "招标项目");
				//设置 CA_KEY 具体参数值见文档说明
				cda.setDesTitle("CA_KEY", "88888888889999999999");
				//设置 DATA_TYPE 具体参数值见文档说明
				cda.setDesTitle("DATA_TYPE", "1");
				//设置 dataKey 具体参数值见文档说明
				cda.setDesTitle("DATA_KEY", "16666");
				
				//=============上传文本数据项操作==================
				//设置数据项 projectCode （项目代码）数值
				cda.setDesContext("projectCode", "A1101000001000001");
				//设置数据项 tenderProjectCode （标段代码）数值
				cda.setDesContext("tenderProjectCode", "A1101000001000001001");
				//设置数据项 tenderProjectName （标段名称）数值
				cda.setDesContext("tenderProjectName", "平谷区府前街旧城棚户区改造项目");
				//设置数据项 tenderProjectType （标段类别）数值
				cda.setDesContext("tenderProjectType", "A01");
				//设置数据项 tenderContent （标段内容）数值
				cda.setDesContext("tenderContent", "示例咨询事务所受北京市平谷区征收和拆迁服务中心及北京市平谷区滨河街道办事处的委托，对平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务及房屋拆除工程进行公开招标，欢迎具有相关资质的单位参加投标。 一、项目概况：平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务及房屋拆除工程各分2个标段，一个投标单位只能中1个标段。 二、项目地点及四至范围：平谷中心城区，项目四至范围：东至规划向阳南街，南至向阳西二条，西至原国土局西边界，北至府前街。 三、项目名称及范围 1、\t征收劳务： （1）\t平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务（第一标段），被征收户数325户； （2）\t平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务（第二标段），被征收户数352户； 2、\t拆除： （1）\t平谷区府前街旧城棚户区改造项目（一期）房屋拆除（第一标段），拆除面积约30670.59m2 （2）\t平谷区府前街旧城棚户区改造项目（一期）房屋拆除（第二标段），拆除面积约27861.17m2");
				//设置数据项 ownerName （业主名称）数值
				cda.setDesContext("ownerName", "北京市平谷区征收和拆迁服务中心");
				//设置数据项 tendererCodeType （投标人代码类别）数值
				cda.setDesContext("tendererCodeType", "2");
				//设置数据项 tendererCode （投标人代码）数值
				cda.setDesContext("tendererCode", "a123667");
				//设置数据项 tendererName （投标人名称）数值
				cda.setDesContext("tendererName", "zzzwwwwz");
				//设置数据项 tendererName （投标人名称）数值
				cda.setDesContext("tendererName", "zzzz");
				//========上传文本数据项操作==========
				
				//=============上传二进制数据项操作==================
				//设置二进制数据项 （公共资源交易入场登记表）
				cda.setDesBinary("公共资源交易入场登记表3", "aaa", "D:/testfile/中国.xml", "3");
				//设置二进制数据项 （公共资源交易入场登记表）
				cda.setDesBinary("公共资源交易入场登记表344", "bbb", "D:/testfile/bb.xml", "1");
				
				//========上传二进制数据项操作==========
				
				System.out.println(new StringBuffer().append("读取完毕--").append(System.currentTimeMillis() - begin).append("--ms").toString());
				// The elapsed time printed above covers only building the record, not this call.
				String flag = cda.sendCheckData();
				System.out.println(new StringBuffer("--------------").append(flag).toString());
			}

		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException is a subclass of IOException, so its catch must come
			// before the IOException catch or the code will not compile.
			e.printStackTrace();
		} catch (DataPatternException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
