// Stand-in for the evaluate service's request of a teacher, specialist or judge (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import java.util.List;

import lombok.Data;
import net.calvevan.evaluate.dto.RecommandBaseDto;

@Data
public class TeacherTransferParam {

    private long idUser;

    private long idActivity;

    private long idClass;

    private Long idTopic;

    private List<Long> classIds;

    private int fsign;

    private long idOups;

    private long idWork;

    private int currentPage;

    private int pageSize;

    private RecommandBaseDto recommandBaseDto;
}
