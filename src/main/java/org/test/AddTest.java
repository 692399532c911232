package org.test;

import java.io.IOException;

import org.dralelin.des.CheckDataAdapter;
import org.dralelin.exception.DataPatternException;

public class AddTest {

	/**
	 * Checks one record in a fixed order: reSet, then the title fields, then the content fields,
	 * then a single sendCheckData. Exceptions are not caught and leave main. Content keys here are
	 * upper-case with underscores, unlike the camelCase keys in Test.
	 */
	public static void main(String[] args) throws IOException, DataPatternException {
		
		//校验数据 （模拟1条数据的校验）
		
			
				CheckDataAdapter cda = new CheckDataAdapter();
				//设置服务器地址
				cda.setServerIp(System.getProperty("serverIp", "192.168.0.103"));
				//设置服务器端口
				cda.setServerPort("80");
				//用于重置工具
				cda.reSet();
				//设置 dataNo 具体参数值见文档说明
				cda.setDesTitle("DATA_NO", "501");
				//设置 dataEn 具体参数值见文档说明
				cda.setDesTitle("DATA_EN", "TENDER_PROJECT");
				//设置 dataCn 具体参数值见文档说明
				cda.setDesTitle("DATA_CN", "招标项目");
				//设置 dataKey 具体参数值见文档说明
				cda.setDesTitle("DATA_KEY", "52-20160728120055033-000001-x");
				//设置 CA_KEY 
				cda.setDesTitle("CA_KEY", "88888888889999999999");
				//设置 DATA_TYPE 具体参数值见文档说明
				cda.setDesTitle("DATA_TYPE", "1");
				//=============上传文本数据项操作==================
				//设置数据项 projectCode （项目代码）数值
				cda.setDesContext("PROJECT_CODE", "A1101000001000001");
				//设置数据项 tenderProjectCode （标段代码）数值
				cda.setDesContext("TENDER_PROJECT_CODE", "A1101000001000001001");
				//设置数据项 tenderProjectName （标段名称）数值
				cda.setDesContext("TENDER_PROJECT_NAME", "平谷区府前街旧城棚户区改造项目");
				//设置数据项 tenderProjectType （标段类别）数值
				cda.setDesContext("TENDER_PROJECT_TYPE", "A01");
				//设置数据项 tenderContent （标段内容）数值
				cda.setDesContext("TENDER_CONTENT", "示例咨询事务所受北京市平谷区征收和拆迁服务中心及北京市平谷区滨河街道办事处的委托，对平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务及房屋拆除工程进行公开招标，欢迎具有相关资质的单位参加投标。 一、项目概况：平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务及房屋拆除工程各分2个标段，一个投标单位只能中1个标段。 二、项目地点及四至范围：平谷中心城区，项目四至范围：东至规划向阳南街，南至向阳西二条，西至原国土局西边界，北至府前街。 三、项目名称及范围 1、\t征收劳务： （1）\t平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务（第一标段），被征收户数325户； （2）\t平谷区府前街旧城棚户区改造项目（一期）房屋征收劳务（第二标段），被征收户数352户； 2、\t拆除： （1）\t平谷区府前街旧城棚户区改造项目（一期）房屋拆除（第一标段），拆除面积约30670.59m2 （2）\t平谷区府前街旧城棚户区改造项目（一期）房屋拆除（第二标段），拆除面积约27861.17m2");
				//设置数据项 ownerName （业主名称）数值
				cda.setDesContext("OWNER_NAME", "北京市平谷区征收和拆迁服务中心");
				//设置数据项 tendererCodeType （投标人代码类别）数值
				cda.setDesContext("TENDERER_CODE_TYPE", "2");
				//设置数据项 tendererCode （投标人代码）数值
				cda.setDesContext("TENDERER_CODE", "MA4L16JQ9");
				//设置数据项 tendererName （投标人名称）数值
				cda.setDesContext("TENDERER_NAME", "样例信息集团");
				//========上传文本数据项操作==========
				
				
				String flag = cda.sendCheckData();
				// Only "100" counts as success; every other code prints the failure line.
				if (flag.equals("100")) { 
					System.out.println("校验数据合格，上传成功");
				} else { 
					System.out.println("数据上传失败");
					// Only "401" prints the detail text from getCatchInfoText; other failure codes
					// print nothing more.
					if (flag.equals("401")) {
						String str = cda.getCatchInfoText();
						System.out.println(str);
					}
				}
		
		
	}
}
