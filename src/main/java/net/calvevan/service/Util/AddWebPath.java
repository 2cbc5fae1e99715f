/*
 * Enriches page items in place with enclosure URLs, thumbnails, draft history, like and comment
 * counts, and school, class and user names, and sets recommendation scores from grading details.
 * AddEnclosure processes items on a parallel stream. It routes each opus, recommendation base or
 * recommendation detail through getOpusPath and addHistoryDrafInfo, then through the organization,
 * class and user lookups. JudgeEvaluateStatus runs on its own: it queries grade-status details
 * once and matches them to each recommendation by opus id.
 */
package net.calvevan.service.Util;

import com.tfedu.fileserver.service.FilePathService;
import com.tfedu.fileserver.service.ResourceFileService;
import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.organization.dto.OrganizationDto;
import com.we.base.organization.service.IOrganizationBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.service.IUserDetailService;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EnclosureDto;
import net.calvevan.evaluate.dto.HistoryDraftDto;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.service.IActivityService;
import net.calvevan.evaluate.service.IOpusReviewBaseService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;
import net.calvevan.evaluate.service.IRecommandDetailBaseService;
import net.calvevan.service.enums.recmdTypeEnums;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "addWebPath")
public class AddWebPath {
    @Autowired
    private IActivityService activityService;
    @Autowired(required = true)
    private FilePathService filePathService;
    @Autowired
    private ResourceFileService resourceFileService;
    @Autowired
    private IOrganizationBaseService organizationBaseService;
    @Autowired
    private IClassBaseService classBaseService;
    @Autowired
    private IUserDetailService userDetailService;
    @Autowired
    private IRecommandBaseBaseService recommandBaseBaseService;
    @Autowired
    private IOpusReviewBaseService opusReviewBaseService;
    @Autowired
    private IRecommandDetailBaseService recommandDetailBaseService;

    /**
     * Sent to activityService.getEnclosure as the enclosure type filter, so only enclosures of
     * this type get URLs.
     */
    final int fileType = 103;
    //为附件添加网络路径
    public void AddEnclosure(Object Objlist){
        // Null or empty input returns without work. Any other value must be a Page, or the cast
        // throws ClassCastException.
        if(Util.isEmpty(Objlist))
            return ;
        Page<Object> objectList=(Page<Object>) Objlist;
        // Each item is updated in place on a parallel stream, so items are handled in no fixed
        // order. Items of any other class pass through unchanged.
        objectList.getList().parallelStream().forEach(e -> {
            // Each name field is set only when its lookup returns a non-empty result, so a missing
            // school, class or student leaves the existing value in place.
            if(OpusDto.class.isInstance(e)){
                OpusDto opus = (OpusDto)e;
                getOpusPath(opus);
                addHistoryDrafInfo(opus);
                opus.setPathType(opus.getPathType());
                opus.setLikeCount(activityService.getOpus(opus.getId()).getLikeCount());
                opus.setCommentCount(activityService.countComment(opus.getId()));
                OrganizationDto organizationDto = organizationBaseService.get(opus.getSchoolId());
                if(!Util.isEmpty(organizationDto))
                    opus.setFschoo(organizationDto.getName());
                ClassDto classDto = classBaseService.get(opus.getClassId());
                if(!Util.isEmpty(classDto))
                    opus.setFclass(classDto.getName());
                UserDetailDto userDto = userDetailService.getUserDetailDto(opus.getStudentId());
                if(!Util.isEmpty(userDto))
                    opus.setFstudent(userDto.getFullName());
            }

            // The linked opus is looked up by fopusId and enriched. It is attached only if found;
            // otherwise opusDto, like count and comment count stay unset.
            if(RecommandBaseDto.class.isInstance(e)){
                RecommandBaseDto rmdBase = (RecommandBaseDto)e;
                OpusDto opusDto = activityService.getOpus(rmdBase.getFopusId());
                if(!Util.isEmpty(opusDto)){
                    getOpusPath(opusDto);
                    addHistoryDrafInfo(opusDto);
                    rmdBase.setOpusDto(opusDto);
                    rmdBase.setFileType(rmdBase.getFileType());
                    rmdBase.setLikeCount(activityService.getOpus(rmdBase.getFopusId()).getLikeCount());
                    rmdBase.setCommentCount(activityService.countComment(rmdBase.getFopusId()));

                }
                // fuser first receives the school name and is then overwritten by the user's full
                // name when that lookup succeeds. The school name therefore remains only when the
                // user is missing.
                OrganizationDto organizationDto = organizationBaseService.get(rmdBase.getSchoolId());
                if(!Util.isEmpty(organizationDto))
                    rmdBase.setFuser(organizationDto.getName());
                ClassDto classDto = classBaseService.get(rmdBase.getClassId());
                if(!Util.isEmpty(classDto))
                    rmdBase.setFclass(classDto.getName());
                UserDetailDto userDto = userDetailService.getUserDetailDto( rmdBase.getUserId());
                if(!Util.isEmpty(userDto))
                    rmdBase.setFuser(userDto.getFullName());
            }

            // Same enrichment as the base branch, except the user comes from getFuserId. Here too,
            // the user's full name replaces the school name in fuser.
            if(RecommandDetailDto.class.isInstance(e)){
                RecommandDetailDto rmdDetail = (RecommandDetailDto)e;
                OpusDto opusDto = activityService.getOpus(rmdDetail.getFopusId());
                if(!Util.isEmpty(opusDto)){
                    getOpusPath(opusDto);
                    addHistoryDrafInfo(opusDto);
                    rmdDetail.setOpusDto(opusDto);
                    rmdDetail.setFileType(rmdDetail.getFileType());
                    //点赞次数
                    rmdDetail.setLikeCount(activityService.getOpus(rmdDetail.getFopusId()).getLikeCount());
                    //评论次数
                    rmdDetail.setCommentCount(activityService.countComment(rmdDetail.getFopusId()));
                }
                //查询 学校、班级、创建人
                OrganizationDto organizationDto = organizationBaseService.get(rmdDetail.getSchoolId());
                if(!Util.isEmpty(organizationDto))
                    rmdDetail.setFuser(organizationDto.getName());
                ClassDto classDto = classBaseService.get(rmdDetail.getClassId());
                if(!Util.isEmpty(classDto))
                    rmdDetail.setFclass(classDto.getName());
                UserDetailDto userDto = userDetailService.getUserDetailDto( rmdDetail.getFuserId());
                if(!Util.isEmpty(userDto))
                    rmdDetail.setFuser(userDto.getFullName());
            }
        });

    }

    /**
     * Null or empty names yield an empty string instead of a friendly URL.
     */
    public String fileName(String fileName){
        if(!Util.isEmpty(fileName))
            return filePathService.GetFriendlyURLString(fileName);
        return "";
    }

    /**
     * 给附件设置网络路径
     * @param opusDto
     */
    private void getOpusPath(OpusDto opusDto) {
        // If the opus has no enclosures of fileType, listEnclosure is left untouched rather than
        // set to an empty list.
        List<EnclosureDto> listEnclosure= activityService.getEnclosure(opusDto.getId(), fileType);
        if(!Util.isEmpty(listEnclosure)) {
            listEnclosure.stream().forEach(e -> {
                // The path is tested with contains, not endsWith, so "mp4" anywhere in it picks
                // the video branch first. For example, ".../a.mp4" gets the icon ".../a_icon.jpg".
                // A "jpg" path gets "?imageView2/1/w/200/h/200" appended. Other http paths get no
                // icon, and non-http paths get a thumbnail from resourceFileService.
                if (e.getPath().startsWith("http")) {
                    if (e.getPath().contains("mp4"))
                        e.setIconUrl(e.getPath().replace(".mp4","_icon.jpg"));
                    else if (e.getPath().contains("jpg"))
                        e.setIconUrl(e.getPath()+"?imageView2/1/w/200/h/200");
                }else
                    e.setIconUrl(resourceFileService.getThumbnail(e.getPath()));
                // The path is rewritten only after the icon is built, because the icon is derived
                // from the raw path.
                e.setPath(fileName(e.getPath()));
            });
            opusDto.setListEnclosure(listEnclosure);
        }
    }


    /**
     * The query carries only the opus id. Whatever list comes back, null included, replaces the
     * opus's draft history.
     */
    private void addHistoryDrafInfo(OpusDto opusDto) {
        ActivityListDto activityDto=new ActivityListDto();
        activityDto.setIdOpus(opusDto.getId());
        List<HistoryDraftDto> historyDraftDtos = opusReviewBaseService.getHistoryDraftByOpus(activityDto);
        opusDto.setHistoryDraftDtos(historyDraftDtos);
    }

    /**
     * 添加评分实体
     * @param aDto
     */
    public void JudgeEvaluateStatus(Page page,ActivityListDto aDto) {
        // page is a raw Page whose items are read as RecommandBaseDto. Items of any other class
        // fail with ClassCastException in the loop.
        List<RecommandBaseDto> recommandBaseDtos=page.getList();
        ActivityListDto activityListDto=new ActivityListDto();
        activityListDto.setIdFactive(aDto.getIdFactive());
        // The caller's fsign goes into forder, while fsign itself is fixed to the grade-status
        // key, so only grading details for this activity and user are fetched.
        activityListDto.setForder(aDto.getFsign());
        activityListDto.setFsign(recmdTypeEnums.STATUS_GRADE.inkey());
        activityListDto.setIdUser(aDto.getIdUser());
        List<RecommandDetailDto> recommandDetailDtoList=recommandDetailBaseService.findAllBylist(activityListDto);
        for(RecommandBaseDto recommandBaseDto:recommandBaseDtos){
            // The first detail with the same opus id supplies the score, and no match gives 0. For
            // example, details (opus 7, total 85) and (opus 7, total 90) give opus 7 a score of
            // 85, and opus 8 scores 0.
            List<RecommandDetailDto> recomdDetails=recommandDetailDtoList.stream().filter(e->e.getFopusId()==recommandBaseDto.getFopusId()).collect(Collectors.toList());
            if(Util.isEmpty(recomdDetails)){
                recommandBaseDto.setFscore(0);
            }else {
                recommandBaseDto.setFscore(recomdDetails.get(0).getFtotal());
            }
        }




    }
}
