/*
 * Turns analysis DTOs into storage entities and writes them through three storage services. One
 * work record is upserted on its own, while student and class lists are converted and written as
 * batches. For students, the nested wrong-info object and its three question lists are converted
 * explicitly into their entity types before the batch write.
 */
package net.calvevan.service.report.service;

import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.List;

import net.calvevan.analyze.dto.ClassAnalyzeDto;
import net.calvevan.analyze.dto.StudentAnalyzeDto;
import net.calvevan.analyze.dto.WorkAnalyzeDto;
import net.calvevan.analyze.service.IWorkAnalyzeStorageBizService;
import net.calvevan.service.report.entity.ClassAnalyzeEntity;
import net.calvevan.service.report.entity.StudentAnalyzeEntity;
import net.calvevan.service.report.entity.SuggestQuestionEntity;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;
import net.calvevan.service.report.entity.WrongInfoDtoEntity;
import net.calvevan.service.report.entity.WrongQuestionEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkAnalyzeStorageBizService implements IWorkAnalyzeStorageBizService {

    @Autowired
    IWorkAnalyzeStorageService workAnalyzeStorageService;
    @Autowired
    IStudentAnalyzeStorageService studentAnalyzeStorageService;
    @Autowired
    IClassAnalyzeStorageService classAnalyzeStorageService;

    @Override
    public void upsertWorkBaseAnalyzeDto(WorkAnalyzeDto workBaseAnalyzeDto) {
        workAnalyzeStorageService.upsertByUnionUniqueIdx(BeanTransferUtil.toObject(workBaseAnalyzeDto, WorkBaseAnalyzeEntity.class));
    }

    @Override
    public void upsertStudentAnalyzeDto(List<StudentAnalyzeDto> studentAnalyzeDto) {
        // All DTOs are converted before the write begins, so a conversion failure means nothing
        // from this list is stored.
        List<StudentAnalyzeEntity> list = convertDtoToEntity(studentAnalyzeDto);
        studentAnalyzeStorageService.batchUpset(list);
    }

    /**
     * Builds one entity per DTO, in the same order as the input. An empty list gives an empty
     * list, and a null list throws NullPointerException at the loop.
     */
    private List<StudentAnalyzeEntity> convertDtoToEntity(List<StudentAnalyzeDto> studentAnalyzeDto) {
        List<StudentAnalyzeEntity> list = new ArrayList<>();
        // The variable is reassigned on every pass, so each list element is a separate entity
        // object.
        StudentAnalyzeEntity entity = null;
        for (StudentAnalyzeDto analyzeDto: studentAnalyzeDto){
            entity = BeanTransferUtil.toObject(analyzeDto, StudentAnalyzeEntity.class);
            // Wrong info is rebuilt only when Util.isEmpty reports it present. Each question list
            // is then converted only when it is itself non-empty; an empty list keeps whatever
            // toObject produced.
            if (!Util.isEmpty(analyzeDto.getWrongInfoDto())){
                WrongInfoDtoEntity wrongInfoDtoEntity = BeanTransferUtil.toObject(analyzeDto.getWrongInfoDto(), WrongInfoDtoEntity.class);
                if (!Util.isEmpty(analyzeDto.getWrongInfoDto().getSuggestQuestionList())){
                    wrongInfoDtoEntity.setSuggestQuestionList(BeanTransferUtil.toList(analyzeDto.getWrongInfoDto().getSuggestQuestionList(), SuggestQuestionEntity.class));
                }
                if (!Util.isEmpty(analyzeDto.getWrongInfoDto().getIntensiveQuestionList())){
                    // Intensive questions are stored with SuggestQuestionEntity, the same entity
                    // type as suggested questions.
                    wrongInfoDtoEntity.setIntensiveQuestionList(BeanTransferUtil.toList(analyzeDto.getWrongInfoDto().getIntensiveQuestionList(), SuggestQuestionEntity.class));
                }
                if (!Util.isEmpty(analyzeDto.getWrongInfoDto().getWrongQuestionList())){
                    wrongInfoDtoEntity.setWrongQuestionList(BeanTransferUtil.toList(analyzeDto.getWrongInfoDto().getWrongQuestionList(), WrongQuestionEntity.class));
                }
                // The rebuilt wrong-info entity is attached after its lists are set, replacing any
                // value toObject copied onto the entity.
                entity.setWrongInfoDto(wrongInfoDtoEntity);
            }
            list.add(entity);
        }
        return list;
    }

    @Override
    public void upsertClassAnalyzeDto(List<ClassAnalyzeDto> classAnalyzeDto) {
        // Class DTOs are converted in a single toList call, with no per-field handling of nested
        // objects.
        classAnalyzeStorageService.batchUpset(BeanTransferUtil.toList(classAnalyzeDto, ClassAnalyzeEntity.class));
    }
}
