// Stand-in for the remote work service (net.tfedu).
package net.tfedu.work.service;

import net.tfedu.work.dto.WorkDto;

public interface IWorkService {

    WorkDto get(long id);
}
