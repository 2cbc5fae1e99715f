/*
 * Declares lookups keyed by a user id: the user's login role entries and the recommendation base
 * records used for finished evaluation statistics.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.loginerInfor;

import java.util.List;

import net.calvevan.evaluate.dto.RecommandBaseDto;

/**
 *  用户中心，调用后端服务，考评角色接口
 */
public interface ILoginRole {
    //获取角色信息
    List<loginerInfor> getLoginRole(long iduser);

    List<RecommandBaseDto> getFinshStatisticsEvaluate(long iduser);
}
