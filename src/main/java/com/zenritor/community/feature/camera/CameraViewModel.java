/*
 * Empty view model for the camera feature that takes all of its behaviour from AppBaseViewModel.
 */
package com.zenritor.community.feature.camera;

import app.base.viewmodel.AppBaseViewModel;

public class CameraViewModel extends AppBaseViewModel {
}
