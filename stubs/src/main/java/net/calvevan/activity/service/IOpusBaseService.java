// Stand-in for the activity service's opus listing (net.calvevan.activity).
package net.calvevan.activity.service;

import java.util.List;

import net.calvevan.activity.dto.OpusDto;
import net.calvevan.activity.params.OpusSearchParam;

public interface IOpusBaseService {

    List<OpusDto> listByParam(OpusSearchParam param);
}
